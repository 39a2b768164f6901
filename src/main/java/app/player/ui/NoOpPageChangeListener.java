package app.player.ui;

import androidx.viewpager.widget.ViewPager;

/**
 * The empty body compiles only because ViewPager.j_2 declares no abstract methods.
 */
public class NoOpPageChangeListener implements ViewPager.j_2 {
}
