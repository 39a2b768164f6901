package app.trim.listeners;

import com.welronor.ffmpeg.HitroExecution;

/**
 * Progress sink for a step whose progress is not shown; one shared instance.
 */
public final class ProgressIgnorerC implements HitroExecution.FFmpegTempInterface {

    public static final ProgressIgnorerC INSTANCE = new ProgressIgnorerC();

    @Override
    public final void onProgress(int progress) {
        // Progress of this step is not shown.
    }
}
