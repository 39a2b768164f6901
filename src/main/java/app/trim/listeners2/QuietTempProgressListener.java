/*
 * Shared HitroExecution progress callback whose onProgress ignores every value.
 */
package app.trim.listeners2;

import com.welronor.ffmpeg.HitroExecution;

public final class QuietTempProgressListener implements HitroExecution.FFmpegTempInterface {
    public static final QuietTempProgressListener INSTANCE = new QuietTempProgressListener();

    @Override
    public void onProgress(int progress) {}
}
