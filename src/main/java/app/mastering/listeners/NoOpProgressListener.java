/*
 * A single stateless progress callback for HitroExecution jobs that ignores every progress update
 * it receives.
 */
package app.mastering.listeners;

import com.welronor.ffmpeg.HitroExecution;

public final class NoOpProgressListener implements HitroExecution.FFmpegTempInterface {
    public static final NoOpProgressListener INSTANCE = new NoOpProgressListener();

    @Override
    public void onProgress(int progress) {
    }
}
