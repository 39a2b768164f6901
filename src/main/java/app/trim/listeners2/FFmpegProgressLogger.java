/*
 * Shared HitroExecution progress callback that ignores every progress value it receives.
 */
package app.trim.listeners2;

import com.welronor.ffmpeg.HitroExecution;

public final class FFmpegProgressLogger implements HitroExecution.FFmpegTempInterface {
    public static final FFmpegProgressLogger INSTANCE = new FFmpegProgressLogger();

    @Override
    public void onProgress(int progress) {}
}
