/*
 * Wraps the start of a new TrimActivitySingleWave.FFmpegWork for the activity, with an empty
 * argument array, as a Runnable that can be posted or run later.
 */
package app.trim.listeners2;

import com.welronor.bravevel.trim_new.TrimActivitySingleWave;

public final class FFmpegWorkRunnable implements Runnable {
    public final TrimActivitySingleWave activity;

    public FFmpegWorkRunnable(TrimActivitySingleWave activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        TrimActivitySingleWave activity = this.activity;
        TrimActivitySingleWave.FFmpegWork work = new TrimActivitySingleWave.FFmpegWork(activity);
        work.execute(new String[0]);
    }
}
