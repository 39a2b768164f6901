package app.trim.listeners;

import com.welronor.ffmpeg.HitroExecution;

/**
 * Silent progress callback — does nothing.
 */
public final class SilentProgressListener implements HitroExecution.FFmpegTempInterface {

    /** Shared instance — this listener holds no state. */
    public static final SilentProgressListener INSTANCE = new SilentProgressListener();

    /**
     * A stateless callback, so the single shared instance can be reused by any number of runs.
     */
    @Override
    public final void onProgress(int percent) {
        // Intentionally empty: suppresses all progress output.
    }
}
