/*
 * Supplies one shared FFmpeg progress callback, INSTANCE, for calls that need a
 * FFmpegTempInterface; each progress value it receives produces no visible effect.
 */
package app.merge.listener;

import com.welronor.bravevel.merge.MergeActivity;
import com.welronor.ffmpeg.HitroExecution;

/**
 * Progress listener that ignores progress updates.
 */
public final class FfmpegProgressIgnorer implements HitroExecution.FFmpegTempInterface {

    public static final FfmpegProgressIgnorer INSTANCE = new FfmpegProgressIgnorer();

    @Override
    public final void onProgress(int progress) {
        int state = MergeActivity.progressState;
    }
}
