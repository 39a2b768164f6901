package e.g.a.brarilor;

import com.welronor.ffmpeg.HitroExecution;

/**
 * FFmpeg progress listener that ignores progress updates.
 */
public final class NoOpFFmpegProgressListener implements HitroExecution.FFmpegTempInterface {

    /**
     * One shared instance is enough because the listener keeps no state.
     */
    public static final NoOpFFmpegProgressListener instance = new NoOpFFmpegProgressListener();

    @Override
    public void onProgress(int progress) {
        // intentionally empty
    }
}
