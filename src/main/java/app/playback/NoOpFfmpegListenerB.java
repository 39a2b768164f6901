package app.playback;

import com.welronor.ffmpeg.HitroExecution;

/** Stateless FFmpeg progress listener that ignores progress updates. */
public final class NoOpFfmpegListenerB implements HitroExecution.FFmpegTempInterface {

    /**
     * Holds no state, so the single shared INSTANCE is enough.
     */
    public NoOpFfmpegListenerB() {}

    /** Shared instance. */
    public static final NoOpFfmpegListenerB INSTANCE = new NoOpFfmpegListenerB();

    @Override
    public final void onProgress(int progress) {
        // intentionally empty
    }
}
