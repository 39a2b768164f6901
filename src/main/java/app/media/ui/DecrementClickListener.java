/*
 * Turns a single tap on the decrement view into one step down of the shared HoldRepeater value by
 * calling its decrement().
 */
package app.media.ui;

import android.view.View;

// Decrement Click Listener
public final class DecrementClickListener implements View.OnClickListener {
    public final HoldRepeater everyInterval;
    
    public final void onClick(View view) {
        everyInterval.decrement();
    }
    
    public DecrementClickListener(HoldRepeater repeater) {
        this.everyInterval = repeater;
    }
    
}
