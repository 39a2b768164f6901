/*
 * Shared HitroExecution progress callback that discards every progress update it gets.
 */
package app.trim.listeners2;

import com.welronor.ffmpeg.HitroExecution;

public final class SilentTempProgressListener implements HitroExecution.FFmpegTempInterface {
    public static final SilentTempProgressListener INSTANCE = new SilentTempProgressListener();

    @Override
    public void onProgress(int progress) {}
}
