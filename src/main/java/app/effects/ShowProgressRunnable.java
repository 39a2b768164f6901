/*
 * Wraps a ProgressDialogRunnable and runs it on the activity's UI thread, so a Handler post or
 * background thread can start the progress task.
 */
package app.effects;

import com.welronor.bravevel.mixing.MixingActivity;

public final class ShowProgressRunnable implements Runnable {
    public final MixingActivity activity;

    public ShowProgressRunnable(MixingActivity mixingActivity) {
        this.activity = mixingActivity;
    }

    public final void run() {
        MixingActivity mixingActivity = this.activity;
        mixingActivity.runOnUiThread(new ProgressDialogRunnable(mixingActivity));
    }
}
