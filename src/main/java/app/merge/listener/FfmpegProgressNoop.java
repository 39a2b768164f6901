/*
 * Supplies one shared FFmpeg progress callback, INSTANCE, for calls that need a
 * FFmpegTempInterface; progress values it receives change nothing on screen.
 */
package app.merge.listener;

import com.welronor.bravevel.merge.MergeActivity;
import com.welronor.ffmpeg.HitroExecution;

/**
 * Progress listener that ignores progress updates.
 */
public final class FfmpegProgressNoop implements HitroExecution.FFmpegTempInterface {

    public static final FfmpegProgressNoop INSTANCE = new FfmpegProgressNoop();

    @Override
    public final void onProgress(int progress) {
        int state = MergeActivity.progressState;
    }
}
