/*
 * Runs one refresh tick of the mixing screen by updating the player state, then the progress, then
 * the views. It then reposts the activity's updateRunnable after UPDATE_DELAY, which keeps the
 * loop going.
 */
package app.effects;

import com.welronor.bravevel.mixing.MixingActivity;

public final class PeriodicUpdateRunnable implements Runnable {
    public final MixingActivity activity;

    public PeriodicUpdateRunnable(MixingActivity mixingActivity) {
        this.activity = mixingActivity;
    }

    public final void run() {
        MixingActivity mixingActivity = this.activity;
        mixingActivity.updatePlayerState();
        mixingActivity.updateProgress();
        mixingActivity.updateViews();
        mixingActivity.handler.postDelayed(mixingActivity.updateRunnable, MixingActivity.UPDATE_DELAY);
    }
}
