/*
 * Starts a fresh FFmpegWork for the activity when run. SaveConfirmListener posts it to the UI
 * thread only after storing ffmpegCommand and outputPath on the activity.
 */
package app.trim.listeners2;

import com.welronor.bravevel.trim_new.TrimActivitySingleWave;

public final class RunFFmpegRunnable implements Runnable {
    public final TrimActivitySingleWave activity;

    public RunFFmpegRunnable(TrimActivitySingleWave activity) {
        this.activity = activity;
    }

    public final void run() {
        TrimActivitySingleWave trimActivitySingleWave = activity;
        TrimActivitySingleWave.FFmpegWork task = new TrimActivitySingleWave.FFmpegWork(trimActivitySingleWave);
        task.execute(new String[0]);
    }
}
