/*
 * Shared click listener that does nothing, so a single instance can absorb taps on any view.
 */
package app.main.playback;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    public final static NoOpClickListener INSTANCE = new NoOpClickListener();
    @Override
    public final void onClick(View v) {
    }
}
