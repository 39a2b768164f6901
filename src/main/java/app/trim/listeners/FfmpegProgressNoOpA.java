package app.trim.listeners;

import com.welronor.ffmpeg.HitroExecution;

/**
 * Shared FFmpeg progress callback that ignores progress updates.
 */
public final class FfmpegProgressNoOpA implements HitroExecution.FFmpegTempInterface {
    public static final FfmpegProgressNoOpA instance = new FfmpegProgressNoOpA();

    @Override
    public final void onProgress(int i) {
        // Progress is not shown for this operation.
    }
}
