package app.trim.listeners;

import com.welronor.ffmpeg.HitroExecution;

/**
 * Silent progress callback — does nothing.
 */
public final class QuietProgressListener implements HitroExecution.FFmpegTempInterface {

    public static final QuietProgressListener INSTANCE = new QuietProgressListener();

    /**
     * Stateless; the shared INSTANCE can be passed wherever a listener is required.
     */
    @Override
    public final void onProgress(int done) {
        // Intentionally empty: suppresses all progress output.
    }
}
