package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.welronor.musicplayer.customviews.FixedMinimumHeightCollapsingToolBar;

/**
 * Keeps the coordinator, app bar, header image, tabs, toolbar and pager. The collapsing toolbar
 * and the extra containers are not retained.
 */
public final class TabbedPagerBinding {
  public final CoordinatorLayout coordinatorLayout;

  public final AppBarLayout appBarLayout;

  public final ImageView headerImage;

  public final TabLayout tabLayout;

  public final Toolbar toolbar;

  public final ViewPager viewPager;

  /**
   * Several parameters share types, such as two CoordinatorLayouts and two FrameLayouts. Order is
   * the only thing that keeps them apart.
   */
  public TabbedPagerBinding(CoordinatorLayout coordinatorLayout, AppBarLayout appBarLayout,
      ImageView headerImage, FixedMinimumHeightCollapsingToolBar collapsingToolbar,
      TabLayout tabLayout, FrameLayout rootContainer, CoordinatorLayout coordinatorLayoutTwo,
      FrameLayout contentContainer, Toolbar toolbar, FrameLayout contentLayout,
      ViewPager viewPager) {
    this.coordinatorLayout = coordinatorLayout;
    this.appBarLayout = appBarLayout;
    this.headerImage = headerImage;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

}
