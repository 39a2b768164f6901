package app.trim.listeners;

import com.welronor.ffmpeg.HitroExecution;

/**
 * Progress sink for a step whose progress is not shown; one shared instance.
 */
public final class ProgressIgnorerA implements HitroExecution.FFmpegTempInterface {

    public static final ProgressIgnorerA INSTANCE = new ProgressIgnorerA();

    @Override
    public final void onProgress(int progress) {
        // Progress of this step is not shown.
    }
}
