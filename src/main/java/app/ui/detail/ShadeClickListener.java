/*
 * Handles taps on the parallax header view by toggling the app bar with animation. A fully
 * collapsed bar expands, and any other state collapses it.
 */
package app.ui.detail;

import android.view.View;

import com.google.android.material.appbar.AppBarLayout;

public final class ShadeClickListener implements View.OnClickListener {
  public final BaseDetailFragment fragment;
  public final AppBarLayout appBarLayout;

  @Override public final void onClick(View view) {
    BaseDetailFragment fragment = this.fragment;
    appBarLayout.setExpanded(!fragment.appBarExpanded, true);
  }

  public ShadeClickListener(BaseDetailFragment fragment, AppBarLayout appBarLayout) {
    this.fragment = fragment;
    this.appBarLayout = appBarLayout;
  }
}
