package app.brarilor.listeners;

import com.welronor.ffmpeg.HitroExecution;

/**
 * No-op implementation of FFmpegTempInterface.
 */
public final class NoOpProgressListener implements HitroExecution.FFmpegTempInterface {

    /**
     * Shared stateless instance, so callers need not allocate their own.
     */
    public static final NoOpProgressListener instance = new NoOpProgressListener();

    /**
     * Ignores progress updates.
     *
     * @param pitchProgress progress value (unused)
     */
    @Override
    public final void onProgress(int pitchProgress) {
    }
}
