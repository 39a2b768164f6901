/*
 * Holds final references to two ViewPager instances, both passed to the constructor.
 */
package app.ui.binding;

import androidx.viewpager.widget.ViewPager;

public final class ViewPagerBinding {
  public final ViewPager firstPager;

  public final ViewPager secondPager;

  public ViewPagerBinding(ViewPager firstPager, ViewPager secondPager) {
    this.firstPager = firstPager;
    this.secondPager = secondPager;
  }

}
