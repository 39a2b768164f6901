/*
 * Posts a MixingPlayerStartRunnable for the activity to its UI thread, the same as
 * DeferredRefreshRunnable, for callers not already on that thread.
 */
package app.effects;

import com.welronor.bravevel.mixing.MixingActivity;

public final class DeferredSetupRunnable implements Runnable {
    public final MixingActivity activity;

    public DeferredSetupRunnable(MixingActivity mixingActivity) {
        this.activity = mixingActivity;
    }

    public final void run() {
        MixingActivity mixingActivity = this.activity;
        mixingActivity.runOnUiThread(new MixingPlayerStartRunnable(mixingActivity));
    }
}
