package app.playback;

import com.welronor.ffmpeg.HitroExecution;

/** Stateless FFmpeg progress listener that ignores progress updates. */
public final class NoOpFfmpegListenerA implements HitroExecution.FFmpegTempInterface {

    /**
     * Holds no state, so the single shared INSTANCE is enough.
     */
    public NoOpFfmpegListenerA() {}

    /** Shared instance. */
    public static final NoOpFfmpegListenerA INSTANCE = new NoOpFfmpegListenerA();

    @Override
    public final void onProgress(int progress) {
        // intentionally empty
    }
}
