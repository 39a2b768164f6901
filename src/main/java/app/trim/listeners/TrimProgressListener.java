package app.trim.listeners;

import com.welronor.bravevel.trim.TrimActivityDoubleWave;
import com.welronor.ffmpeg.HitroExecution;

/**
 * Progress callback that ignores the reported progress.
 */
public final class TrimProgressListener implements HitroExecution.FFmpegTempInterface {

    /** Shared instance — this listener holds no state. */
    public static final TrimProgressListener INSTANCE = new TrimProgressListener();

    @Override
    public final void onProgress(int percent) {
        // Reads a static field without using it.
        int unused = TrimActivityDoubleWave.stateFlag;
    }
}
