/*
 * Stateless shared instance of the FFmpeg progress interface; onProgress drops each reported value
 * with no effect.
 */
package app.trim.listeners2;

import com.welronor.ffmpeg.HitroExecution;

public final class NoOpProgressListenerTwo implements HitroExecution.FFmpegTempInterface {
    public static final NoOpProgressListenerTwo INSTANCE = new NoOpProgressListenerTwo();

    public final void onProgress(int i) {
        // Progress is not shown.
    }
}
