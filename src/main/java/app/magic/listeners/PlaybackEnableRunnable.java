/*
 * Sets the activity's controlsEnabled flag, which the SeekButtonListener classes check before
 * applying any effect preset.
 */
package app.magic.listeners;

import com.welronor.bravevel.magic.MagicActivity;

public final class PlaybackEnableRunnable implements Runnable {
    public final MagicActivity activity;

    @Override
    public final void run() {
        this.activity.controlsEnabled = true;
    }

    public PlaybackEnableRunnable(MagicActivity activity) {
        this.activity = activity;
    }
}
