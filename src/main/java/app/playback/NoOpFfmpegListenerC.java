package app.playback;

import com.welronor.ffmpeg.HitroExecution;

/** Stateless FFmpeg progress listener that ignores progress updates. */
public final class NoOpFfmpegListenerC implements HitroExecution.FFmpegTempInterface {

    /**
     * Holds no state, so the single shared INSTANCE is enough.
     */
    public NoOpFfmpegListenerC() {}

    /** Shared instance. */
    public static final NoOpFfmpegListenerC INSTANCE = new NoOpFfmpegListenerC();

    @Override
    public final void onProgress(int progress) {
        // intentionally empty
    }
}
