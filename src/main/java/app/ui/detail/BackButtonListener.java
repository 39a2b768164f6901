/*
 * Handles a tap on the toolbar's navigation icon by passing it to the host activity's back-press
 * handling.
 */
package app.ui.detail;

import android.view.View;

public final class BackButtonListener implements View.OnClickListener {
  public final BaseDetailFragment fragment;

  @Override public final void onClick(View view) {
    fragment.getActivity().onBackPressed();
  }

  public BackButtonListener(BaseDetailFragment fragment) {
    this.fragment = fragment;
  }
}
