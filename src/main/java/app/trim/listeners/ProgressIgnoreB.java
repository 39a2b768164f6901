/*
 * Offers a single shared FFmpegTempInterface instance that ignores each progress value passed to
 * onProgress.
 */
package app.trim.listeners;

import com.welronor.ffmpeg.HitroExecution;

public final class ProgressIgnoreB implements HitroExecution.FFmpegTempInterface {
    public static final ProgressIgnoreB INSTANCE = new ProgressIgnoreB();
    @Override
    public final void onProgress(int progress) {
        // progress is not reported
    }
}
