package app.trim.listeners2;

import com.welronor.ffmpeg.HitroExecution;

/**
 * Progress listener that drops every update; one shared instance.
 */
public final class QuietProgressListener implements HitroExecution.FFmpegTempInterface {
    public static final QuietProgressListener INSTANCE = new QuietProgressListener();

    @Override
    public final void onProgress(int progress) {
    }
}
