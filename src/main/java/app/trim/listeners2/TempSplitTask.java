/*
 * Cuts the current song around the selected range into temp files through
 * HitroExecution.process_temp. The first part runs up to startTime and the second from endTime
 * onward. Their paths are stored in firstPartPath and secondPartPath, and both parts keep the
 * source extension.
 */
package app.trim.listeners2;

import com.welronor.bravevel.trim_new.TrimActivitySingleWave;
import com.welronor.ffmpeg.HitroExecution;

import app.util.MediaUtils;

public final class TempSplitTask implements Runnable {
    public final TrimActivitySingleWave activity;
    public final HitroExecution execution;

    public TempSplitTask(TrimActivitySingleWave activity, HitroExecution execution) {
        this.activity = activity;
        this.execution = execution;
    }

    @Override
    public void run() {
        TrimActivitySingleWave activity = this.activity;
        HitroExecution execution = this.execution;
        String[] split;
        // With startTime at 0 there is nothing before the range, so no first part is made and
        // firstPartPath keeps whatever it held before.
        if (activity.startTime != 0) {
            split = new String[]{"-i", activity.editHistory.get(activity.currentIndex).song.getPath(), "-ss",
                    "0", "-t", MediaUtils.formatTimeWithMillis(activity.startTime), "-vn", "-y",
                    activity.firstPartPath = MediaUtils.getTempOutputPath("temp1",
                            activity.editHistory.get(activity.currentIndex).song.getExtension())};
            execution.process_temp(split, activity.getApplicationContext(),
                    MutedTempProgressListener.INSTANCE, "");
        }
        // Likewise, an endTime equal to duration leaves nothing after the range, so the second cut
        // is skipped.
        if (activity.endTime != activity.duration) {
            split = new String[]{"-ss", MediaUtils.formatTimeWithMillis(activity.endTime), "-i",
                    activity.editHistory.get(activity.currentIndex).song.getPath(), "-vn", "-y",
                    activity.secondPartPath = MediaUtils.getTempOutputPath("temp2",
                            activity.editHistory.get(activity.currentIndex).song.getExtension())};
            execution.process_temp(split, activity.getApplicationContext(),
                    NoOpProgressListenerTwo.INSTANCE, "");
        }
    }
}
