/*
 * Creates and runs a fresh MixingActivity.Progress task for the activity each time it runs,
 * passing an empty string array.
 */
package app.effects;

import com.welronor.bravevel.mixing.MixingActivity;

public final class ProgressDialogRunnable implements Runnable {
    public final MixingActivity activity;

    public ProgressDialogRunnable(MixingActivity mixingActivity) {
        this.activity = mixingActivity;
    }

    public final void run() {
        new MixingActivity.Progress(this.activity).execute(new String[0]);
    }
}
