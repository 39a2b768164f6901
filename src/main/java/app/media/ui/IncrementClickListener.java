/*
 * Turns a single tap on the increment view into one step up of the shared HoldRepeater value by
 * calling its increment().
 */
package app.media.ui;

import android.view.View;

// Increment Click Listener
public final class IncrementClickListener implements View.OnClickListener {
    public final HoldRepeater everyInterval;
    
    public final void onClick(View view) {
        everyInterval.increment();
    }
    
    public IncrementClickListener(HoldRepeater repeater) {
        this.everyInterval = repeater;
    }
}
