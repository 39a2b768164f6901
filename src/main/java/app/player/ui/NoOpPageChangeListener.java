package app.player.ui;

import androidx.viewpager.widget.ViewPager;

/**
 * The empty body compiles because ViewPager.SimpleOnPageChangeListener implements every method as empty.
 */
public class NoOpPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
}
