/*
 * Supplies one shared HitroExecution.FFmpegTempInterface instance whose onProgress drops every
 * progress value it gets.
 */
package app.trim.listeners;

import com.welronor.ffmpeg.HitroExecution;

public final class ProgressIgnoreA implements HitroExecution.FFmpegTempInterface {
    public static final ProgressIgnoreA INSTANCE = new ProgressIgnoreA();
    @Override
    public final void onProgress(int progress) {
        // progress is not reported
    }
}
