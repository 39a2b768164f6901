/*
 * A third progress callback that drops every temp-job update, reached through its shared INSTANCE.
 */
package app.trim.listeners;

import com.welronor.ffmpeg.HitroExecution;

public final class SilentTempProgressC implements HitroExecution.FFmpegTempInterface {
    public static final SilentTempProgressC INSTANCE = new SilentTempProgressC();

    @Override
    public final void onProgress(int progress) {
    }
}
