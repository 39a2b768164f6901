package app.ui.binding;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.mopub.mobileads.MoPubView;

/**
 * Unlike OutputOptionBinding, this class stores the ad view as a field, so callers can reach it.
 */
public final class MainTabsBinding {
  public final CoordinatorLayout coordinatorLayout;

  public final MoPubView adContainer;

  public final TabLayout tabLayout;

  public final Toolbar toolbar;

  public final ViewPager viewPager;

  public MainTabsBinding(CoordinatorLayout coordinatorLayout, MoPubView adContainer,
      TabLayout tabLayout, Toolbar toolbar, ViewPager viewPager) {
    this.coordinatorLayout = coordinatorLayout;
    this.adContainer = adContainer;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

}
