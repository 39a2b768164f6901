/*
 * When run, posts a new StartWaveformLoadRunnable to the activity's UI thread;
 * Activity.runOnUiThread runs it at once if already there.
 */
package app.magic.listeners;

import com.welronor.bravevel.magic.MagicActivity;

public final class RunOnUiThreadTask implements Runnable {
    public final MagicActivity activity;
    @Override
    public final void run() {
        activity.runOnUiThread(new StartWaveformLoadRunnable(activity));
    }
    public RunOnUiThreadTask(MagicActivity activity) { this.activity = activity; }
}
