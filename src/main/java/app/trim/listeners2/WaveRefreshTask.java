/*
 * Runnable whose only work is calling the activity's refreshWave, so the redraw can be queued as a
 * task.
 */
package app.trim.listeners2;

import com.welronor.bravevel.trim_new.TrimActivitySingleWave;

public final class WaveRefreshTask implements Runnable {
    public final TrimActivitySingleWave activity;

    public WaveRefreshTask(TrimActivitySingleWave activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.refreshWave();
    }
}
