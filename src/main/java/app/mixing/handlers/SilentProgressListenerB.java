/*
 * Discards FFmpeg progress callbacks; the shared INSTANCE fills a required listener slot with no
 * progress display.
 */
package app.mixing.handlers;

import com.welronor.ffmpeg.HitroExecution;

public final class SilentProgressListenerB implements HitroExecution.FFmpegTempInterface {
    public static final SilentProgressListenerB INSTANCE = new SilentProgressListenerB();

    @Override
    public final void onProgress(int progress) {
    }
}
