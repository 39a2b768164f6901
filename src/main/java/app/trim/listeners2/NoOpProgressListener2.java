/*
 * Shared stateless FFmpeg progress callback whose onProgress ignores every value, for runs that
 * show no progress.
 */
package app.trim.listeners2;

import com.welronor.ffmpeg.HitroExecution;

public final class NoOpProgressListener2 implements HitroExecution.FFmpegTempInterface {
    public static final NoOpProgressListener2 INSTANCE = new NoOpProgressListener2();

    public final void onProgress(int i) {
        // Progress is not shown.
    }
}
