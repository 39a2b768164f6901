/*
 * Background job that joins the files listed in the activity's log file into a single WAV with
 * FFmpeg's concat demuxer. It then hands the save step to RenameRecordingTask on the UI thread,
 * passing the restart flag along.
 */
package app.recorder;

import com.welronor.bravevel.new_recorder.AudioRecorderActivityNew;
import com.welronor.ffmpeg.HitroExecution;

import app.util.MediaUtils;

public final class MergeAndSaveTask implements Runnable {
    public final AudioRecorderActivityNew activity;
    public final boolean restartAfterStop;

    public MergeAndSaveTask(AudioRecorderActivityNew activity, boolean restartAfterStop) {
        this.activity = activity;
        this.restartAfterStop = restartAfterStop;
    }

    @Override
    public final void run() {
        AudioRecorderActivityNew activity = this.activity;
        boolean restartAfterStop = this.restartAfterStop;
        // "-safe 0" allows absolute paths in the list, "-c copy" joins without re-encoding, and
        // "-y" overwrites an existing output. The output path is stored in mergedFilePath as the
        // array is built, so RenameRecordingTask can find it.
        HitroExecution.getInstance().process_temp(
                new String[]{"-f", "concat", "-safe", "0", "-i", MediaUtils.getLogFilePath(activity),
                        "-c", "copy", "-vn", "-metadata", "artist=Example Artist",
                        "-y", activity.mergedFilePath = MediaUtils.getTempOutputPath(AudioRecorderActivityNew.recordingName, "wav")
                },
                activity.getApplicationContext(),
                ConcatProgressListener.INSTANCE,
                ""
        );
        // restartAfterStop is not read here; it is passed through unchanged so onRecordingSaved
        // can receive it.
        activity.runOnUiThread(new RenameRecordingTask(activity, restartAfterStop));
    }
}
