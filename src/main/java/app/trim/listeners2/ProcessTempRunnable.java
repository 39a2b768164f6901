/*
 * Runs the activity's stored ffmpegCommand through the shared HitroExecution with
 * QuietTempProgressListener, then posts TempProcessedRunnable to the UI thread. ffmpegCommand must
 * be set before this runs.
 */
package app.trim.listeners2;

import com.welronor.bravevel.trim_new.TrimActivitySingleWave;
import com.welronor.ffmpeg.HitroExecution;

public final class ProcessTempRunnable implements Runnable {
    public final TrimActivitySingleWave activity;

    public ProcessTempRunnable(TrimActivitySingleWave activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        HitroExecution.getInstance().process_temp(this.activity.ffmpegCommand, this.activity.getApplicationContext(), QuietTempProgressListener.INSTANCE, "");
        this.activity.runOnUiThread(new TempProcessedRunnable(this.activity));
    }
}
