/*
 * Discards FFmpeg progress callbacks; the shared INSTANCE fills a required listener slot with no
 * progress display.
 */
package app.mixing.handlers;

import com.welronor.ffmpeg.HitroExecution;

public final class SilentProgressListenerC implements HitroExecution.FFmpegTempInterface {
    public static final SilentProgressListenerC INSTANCE = new SilentProgressListenerC();

    @Override
    public final void onProgress(int progress) {
    }
}
