/*
 * Provides a singleton HitroExecution.FFmpegTempInterface; its onProgress discards every progress
 * value it is given.
 */
package app.trim.listeners;

import com.welronor.ffmpeg.HitroExecution;

public final class ProgressIgnoreC implements HitroExecution.FFmpegTempInterface {
    public static final ProgressIgnoreC INSTANCE = new ProgressIgnoreC();
    @Override
    public final void onProgress(int progress) {
        // progress is not reported
    }
}
