/*
 * Runnable that hands a new SongSelectTask for the activity to runOnUiThread, which runs it at
 * once if already on the UI thread and posts it otherwise.
 */
package app.trim.listeners2;

import com.welronor.bravevel.trim_new.TrimActivitySingleWave;

public final class UiThreadPoster implements Runnable {
    public final TrimActivitySingleWave activity;

    public UiThreadPoster(TrimActivitySingleWave activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        TrimActivitySingleWave activity = this.activity;
        activity.runOnUiThread(new SongSelectTask(activity));
    }
}
