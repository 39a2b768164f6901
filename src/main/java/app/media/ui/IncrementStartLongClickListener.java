/*
 * Starts hold-to-repeat incrementing on a long press. It sets the repeater's incrementing flag and
 * posts repeatRunnable to run after one interval; the runnable then reposts itself for as long as
 * the flag stays set.
 */
package app.media.ui;

import android.os.Handler;
import android.view.View;

// Increment Start Long Click Listener
public final class IncrementStartLongClickListener implements View.OnLongClickListener {
    public final HoldRepeater everyInterval;
    
    public final boolean onLongClick(View view) {
        HoldRepeater repeater = everyInterval;
        repeater.incrementing = true;
        Handler handler = repeater.handler;
        handler.postDelayed(repeater.repeatRunnable, repeater.interval);
        // Returning false reports the long press as not consumed.
        return false;
    }
    
    public IncrementStartLongClickListener(HoldRepeater repeater) {
        this.everyInterval = repeater;
    }
}
