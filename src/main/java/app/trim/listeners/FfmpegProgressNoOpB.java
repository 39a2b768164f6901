package app.trim.listeners;

import com.welronor.ffmpeg.HitroExecution;

/**
 * Shared FFmpeg progress callback that ignores progress updates.
 */
public final class FfmpegProgressNoOpB implements HitroExecution.FFmpegTempInterface {
    public static final FfmpegProgressNoOpB instance = new FfmpegProgressNoOpB();

    @Override
    public final void onProgress(int i) {
        // Progress is not shown for this operation.
    }
}
