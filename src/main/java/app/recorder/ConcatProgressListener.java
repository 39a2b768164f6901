/*
 * Progress callback passed to the concat run in MergeAndSaveTask. It takes no action on progress
 * reports.
 */
package app.recorder;

import com.welronor.bravevel.new_recorder.AudioRecorderActivityNew;
import com.welronor.ffmpeg.HitroExecution;

public final class ConcatProgressListener implements HitroExecution.FFmpegTempInterface {
    /**
     * Stateless, so one shared instance serves every run.
     */
    public static final ConcatProgressListener INSTANCE = new ConcatProgressListener();

    @Override
    public final void onProgress(int i) {
        String path = AudioRecorderActivityNew.recordingPath;
    }
}
