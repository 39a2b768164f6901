/*
 * Ends hold-to-repeat incrementing. A touch action of 1 (MotionEvent.ACTION_UP) clears the
 * repeater's incrementing flag, and repeatRunnable stops reposting itself on its next run.
 */
package app.media.ui;

import android.view.MotionEvent;
import android.view.View;

import java.util.Objects;

// Increment Stop Touch Listener
public final class IncrementStopTouchListener implements View.OnTouchListener {
    public final HoldRepeater everyInterval;
    
    public final boolean onTouch(View view, MotionEvent event) {
        HoldRepeater repeater = everyInterval;
        Objects.requireNonNull(repeater);
        if ((event.getAction() == 1) && repeater.incrementing) {
            repeater.incrementing = false;
        }
        // Returning false leaves the event unconsumed, so the view's own click and long-click
        // handling still runs.
        return false;
    }
    
    public IncrementStopTouchListener(HoldRepeater repeater) {
        this.everyInterval = repeater;
    }
}
