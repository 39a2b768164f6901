/*
 * Shared instance that ConcatMergeTask passes to HitroExecution.process_temp as the progress
 * callback for the merge command.
 */
package app.recorder;

import com.welronor.bravevel.new_recorder.AudioRecorderActivityNew;
import com.welronor.ffmpeg.HitroExecution;

public final class SongFfmpegProgress implements HitroExecution.FFmpegTempInterface {
    public static final SongFfmpegProgress INSTANCE = new SongFfmpegProgress();

    @Override
    public final void onProgress(int i2) {
        String str = AudioRecorderActivityNew.recordingPath;
    }
}
