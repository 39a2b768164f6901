/*
 * Binds a view tree inflated by the caller, whose root must be a CoordinatorLayout. bind finds
 * four descendants by id, in this order: a MoPubView, a TabLayout, a Toolbar and a ViewPager. It
 * then builds the object with final fields. There is no inflate method, so the caller controls how
 * and where the tree is created.
 */
package app.ui.binding;

import com.ob.audip.R;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.mopub.mobileads.MoPubView;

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

  /**
   * findViewById searches root and all of its descendants, so the four views may sit at any depth.
   */
  public static MainTabsBinding bind(View root) {
    int id;
    // Each lookup records its id first, so the exception names the view that is missing.
    missingId: {
      // The lookup order decides which view the error names. If ad_container is found but both
      // tabs and viewpager are missing, the message names tabs, because the block exits at the
      // first failure.
      id = R.id.ad_container;
      MoPubView adContainer = root.findViewById(R.id.ad_container);
      if (adContainer == null) {
        break missingId;
      }
      id = R.id.tabs;
      TabLayout tabLayout = root.findViewById(R.id.tabs);
      if (tabLayout == null) {
        break missingId;
      }
      id = R.id.toolbar;
      Toolbar toolbar = root.findViewById(R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.viewpager;
      ViewPager viewPager = root.findViewById(R.id.viewpager);
      if (viewPager == null) {
        break missingId;
      }
      // A root that is not a CoordinatorLayout throws ClassCastException here, after all four
      // lookups have passed.
      return new MainTabsBinding((CoordinatorLayout) root, adContainer, tabLayout, toolbar, viewPager);
    }
    // getResourceName converts the recorded numeric id into its full resource name for the
    // message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
