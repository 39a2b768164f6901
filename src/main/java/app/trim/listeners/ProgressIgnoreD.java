/*
 * Holds one shared FFmpegTempInterface instance whose onProgress takes each progress value and
 * does nothing with it.
 */
package app.trim.listeners;

import com.welronor.ffmpeg.HitroExecution;

public final class ProgressIgnoreD implements HitroExecution.FFmpegTempInterface {
    public static final ProgressIgnoreD INSTANCE = new ProgressIgnoreD();
    @Override
    public final void onProgress(int progress) {
        // progress is not reported
    }
}
