/*
 * Scroller that ignores any requested duration, so both startScroll overloads run for the duration
 * field, 500 by default.
 */
package app.player.ui;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class FixedDurationScroller extends Scroller {
    /**
     * Read on every startScroll call, so a change here applies to the next scroll.
     */
    public int duration = 500;

    public FixedDurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public void startScroll(int i2, int i3, int i4, int i5, int i6) {
        super.startScroll(i2, i3, i4, i5, this.duration);
    }

    @Override
    public void startScroll(int i2, int i3, int i4, int i5) {
        super.startScroll(i2, i3, i4, i5, this.duration);
    }
}
