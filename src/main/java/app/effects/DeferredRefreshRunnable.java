/*
 * Runs a MixingPlayerStartRunnable for the activity on its UI thread, so a delayed post or
 * background thread can trigger that UI work.
 */
package app.effects;

import com.welronor.bravevel.mixing.MixingActivity;

public final class DeferredRefreshRunnable implements Runnable {
    public final MixingActivity activity;

    public DeferredRefreshRunnable(MixingActivity mixingActivity) {
        this.activity = mixingActivity;
    }

    public final void run() {
        MixingActivity mixingActivity = this.activity;
        mixingActivity.runOnUiThread(new MixingPlayerStartRunnable(mixingActivity));
    }
}
