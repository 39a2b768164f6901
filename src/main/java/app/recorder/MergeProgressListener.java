/*
 * Progress callback passed to the concat run in MergeRecordingTask. It takes no action on progress
 * reports.
 */
package app.recorder;

import com.welronor.bravevel.new_recorder.AudioRecorderActivityNew;
import com.welronor.ffmpeg.HitroExecution;

public final class MergeProgressListener implements HitroExecution.FFmpegTempInterface {
    /**
     * Stateless, so a single shared instance serves every run.
     */
    public static final MergeProgressListener INSTANCE = new MergeProgressListener();

    @Override
    public final void onProgress(int n) {
        String path = AudioRecorderActivityNew.recordingPath;
    }
}
