/*
 * Shared stateless FFmpeg temp-run callback whose onProgress discards each value, for runs whose
 * progress is not shown.
 */
package app.trim.listeners;

import com.welronor.ffmpeg.HitroExecution;

public final class TempProgressIgnorer implements HitroExecution.FFmpegTempInterface {
    // ignore temp progress (always no-op)
    public static final TempProgressIgnorer instance = new TempProgressIgnorer();

    @Override
    public final void onProgress(int progress) { /* ignore */ }
}
