/*
 * Shared progress callback for FFmpeg temp jobs whose onProgress does nothing with the value.
 */
package app.trim.listeners2;

import com.welronor.ffmpeg.HitroExecution;

public final class NoOpProgressListener implements HitroExecution.FFmpegTempInterface {
    public static final NoOpProgressListener INSTANCE = new NoOpProgressListener();

    @Override
    public final void onProgress(int progress) {
    }
}
