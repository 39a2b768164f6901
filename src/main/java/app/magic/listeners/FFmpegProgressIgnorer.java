/*
 * Shared progress callback for HitroExecution that discards every progress value.
 */
package app.magic.listeners;

import com.welronor.ffmpeg.HitroExecution;

public final class FFmpegProgressIgnorer implements HitroExecution.FFmpegTempInterface {
    /**
     * It holds no state, so one instance serves every caller.
     */
    public static final FFmpegProgressIgnorer INSTANCE = new FFmpegProgressIgnorer();

    @Override
    public final void onProgress(int progress) {}
}
