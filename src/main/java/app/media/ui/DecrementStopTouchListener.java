/*
 * Ends hold-to-repeat decrementing. A touch action of 1 (MotionEvent.ACTION_UP) clears the
 * repeater's decrementing flag, and repeatRunnable stops reposting itself on its next run.
 */
package app.media.ui;

import android.view.MotionEvent;
import android.view.View;

import java.util.Objects;

// Decrement Stop Touch Listener
public final class DecrementStopTouchListener implements View.OnTouchListener {
    public final HoldRepeater everyInterval;
    
    public final boolean onTouch(View view, MotionEvent event) {
        HoldRepeater repeater = everyInterval;
        Objects.requireNonNull(repeater);
        if ((event.getAction() == 1) && repeater.decrementing) {
            repeater.decrementing = false;
        }
        // Returning false leaves the event unconsumed, so the view's own click and long-click
        // handling still runs.
        return false;
    }
    
    public DecrementStopTouchListener(HoldRepeater repeater) {
        this.everyInterval = repeater;
    }
}
