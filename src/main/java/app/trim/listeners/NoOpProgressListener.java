package app.trim.listeners;

import com.welronor.ffmpeg.HitroExecution;

/**
 * Progress callback that ignores all updates.
 */
public final class NoOpProgressListener implements HitroExecution.FFmpegTempInterface {

    /** Shared instance — this listener holds no state. */
    public static final NoOpProgressListener INSTANCE = new NoOpProgressListener();

    /**
     * Implements the callback for callers that require a listener but need no progress.
     */
    @Override
    public final void onProgress(int percent) {
        // Intentionally empty.
    }
}
