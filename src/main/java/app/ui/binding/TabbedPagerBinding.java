/*
 * Binds an inflated view tree whose root is a CoordinatorLayout holding an app bar with a
 * collapsing toolbar, tabs and a ViewPager. bind finds nine descendants by id in a fixed order,
 * then casts the root and builds the object. The first missing view raises a NullPointerException
 * with its resource name. There is no inflate method, so the caller provides the tree.
 */
package app.ui.binding;

import com.ob.audip.R;

import android.view.View;

import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.welronor.musicplayer.customviews.FixedMinimumHeightCollapsingToolBar;

public final class TabbedPagerBinding {
  public final CoordinatorLayout coordinatorLayout;

  public final AppBarLayout appBarLayout;

  public final ImageView headerImage;

  public final TabLayout tabLayout;

  public final Toolbar toolbar;

  public final ViewPager viewPager;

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

  /**
   * findViewById searches root and all descendants, so the ids may sit at any depth under the
   * coordinator.
   */
  public static TabbedPagerBinding bind(View root) {
    int id;
    // Each lookup records its id first, so the exception names the view that is missing.
    missingId: {
      // Lookup order decides which view is reported. If both tabs and viewpager are missing, the
      // message names tabs, because it is searched for earlier.
      id = R.id.appbar;
      AppBarLayout appBarLayout = root.findViewById(R.id.appbar);
      if (appBarLayout == null) {
        break missingId;
      }
      id = R.id.backdrop;
      ImageView headerImage = root.findViewById(R.id.backdrop);
      if (headerImage == null) {
        break missingId;
      }
      id = R.id.collapsing_toolbar;
      FixedMinimumHeightCollapsingToolBar collapsingToolbar = root.findViewById(R.id.collapsing_toolbar);
      if (collapsingToolbar == null) {
        break missingId;
      }
      id = R.id.tabs;
      TabLayout tabLayout = root.findViewById(R.id.tabs);
      if (tabLayout == null) {
        break missingId;
      }
      // The views with ids lower_black_shade, parallax_color_view and upper_black_shade are also
      // required, so a layout without any of them fails here even though callers never read them
      // through a field.
      id = R.id.lower_black_shade;
      FrameLayout rootContainer = root.findViewById(R.id.lower_black_shade);
      if (rootContainer == null) {
        break missingId;
      }
      id = R.id.parallax_color_view;
      FrameLayout contentContainer = root.findViewById(R.id.parallax_color_view);
      if (contentContainer == null) {
        break missingId;
      }
      id = R.id.toolbar;
      Toolbar toolbar = root.findViewById(R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.upper_black_shade;
      FrameLayout contentLayout = root.findViewById(R.id.upper_black_shade);
      if (contentLayout == null) {
        break missingId;
      }
      id = R.id.viewpager;
      ViewPager viewPager = root.findViewById(R.id.viewpager);
      if (viewPager == null) {
        break missingId;
      }
      // The root is cast to CoordinatorLayout for two arguments. A root of another type throws
      // ClassCastException after all nine lookups have passed.
      return new TabbedPagerBinding((CoordinatorLayout) root, appBarLayout, headerImage, collapsingToolbar, tabLayout, rootContainer,
          (CoordinatorLayout) root, contentContainer, toolbar, contentLayout, viewPager);
    }
    // getResourceName turns the recorded numeric id into its full resource name for the message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
