/*
 * Keeps BaseDetailFragment.appBarExpanded in step with the app bar's scroll position.
 */
package app.ui.detail;

import com.google.android.material.appbar.AppBarLayout;

import java.util.Objects;

public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
  public final BaseDetailFragment fragment;

  @Override public final void onOffsetChanged(AppBarLayout layout, int verticalOffset) {
    BaseDetailFragment fragment = this.fragment;
    Objects.requireNonNull(fragment);

    int totalScrollRange = layout.getTotalScrollRange();
    // The offset is 0 when the bar is fully open and minus the scroll range when fully collapsed,
    // so only a full collapse gives false, e.g. range 400 and offset -400 give 400 - 400 = 0.
    fragment.appBarExpanded = Math.abs(verticalOffset) - totalScrollRange != 0;
  }

  public AppBarOffsetListener(BaseDetailFragment fragment) {
    this.fragment = fragment;
  }
}
