/*
 * Receives FFmpeg progress updates and ignores them.
 */
package app.audio.effect.listener;

import com.welronor.ffmpeg.HitroExecution;

/**
 * Used where a progress callback is required but no progress is shown.
 */
public final class SilentFFmpegProgressMonitor implements HitroExecution.FFmpegTempInterface {
    public static final SilentFFmpegProgressMonitor instance = new SilentFFmpegProgressMonitor();

    @Override
    public final void onProgress(int i) {
    }
}
