/*
 * A ViewPager that ignores all touch input, so pages change only through code, and whose page
 * animations run for a fixed time.
 */
package com.welronor.bravevel.karaoke.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import app.util.MediaUtils;

import java.lang.reflect.Field;

public class NonSwipeableViewPager extends ViewPager {

    public NonSwipeableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Replace the pager's scroller with one that uses a fixed scroll duration
        try {
            Field mScroller;
            // The field is looked up by the name "z". If the lookup or the set fails, the
            // Throwable is caught and the pager keeps its own scroller.
            mScroller = ViewPager.class.getDeclaredField("z");
            mScroller.setAccessible(true);
            mScroller.set(this, new FixedDurationScroller(getContext()));
        } catch (Throwable ignored) {
            boolean loading = MediaUtils.isLoading;
        }
    }

    /**
     * Returning false from both touch handlers means swipes are never intercepted or consumed.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    /**
     * Uses a decelerating interpolator and replaces any requested duration with DEFAULT.
     */
    public class FixedDurationScroller extends Scroller {
        /**
         * Scroll duration in milliseconds.
         */
        private final static int DEFAULT = 350;
        public FixedDurationScroller(Context context) {
            super(context, new DecelerateInterpolator());
        }
        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, DEFAULT);
        }
    }
}
