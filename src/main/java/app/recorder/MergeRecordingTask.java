/*
 * Background job that runs the same FFmpeg concat-and-copy as MergeAndSaveTask into a temporary
 * WAV and stores that path in mergedFilePath. It then queues ClearRecordingStateTask on the UI
 * thread to close the progress dialog and finish up.
 */
package app.recorder;

import com.welronor.bravevel.new_recorder.AudioRecorderActivityNew;
import com.welronor.ffmpeg.HitroExecution;

import app.util.MediaUtils;

public final class MergeRecordingTask implements Runnable {
    public final AudioRecorderActivityNew activity;

    public MergeRecordingTask(AudioRecorderActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        AudioRecorderActivityNew activity = this.activity;
        HitroExecution.getInstance().process_temp(
                new String[]{
                        "-f", "concat", "-safe", "0", "-i", MediaUtils.getLogFilePath(activity),
                        "-c", "copy", "-vn", "-metadata", "artist=Example Artist",
                        "-y", activity.mergedFilePath = MediaUtils.getTempOutputPath(AudioRecorderActivityNew.recordingName, "wav")
                },
                activity.getApplicationContext(),
                MergeProgressListener.INSTANCE,
                ""
        );
        // No rename follows here; the clear task deletes the file at recordingPath and then calls
        // onMergeComplete.
        activity.runOnUiThread(new ClearRecordingStateTask(activity));
    }
}
