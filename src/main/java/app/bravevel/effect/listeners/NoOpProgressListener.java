/*
 * A single shared progress listener, kept in INSTANCE, that ignores every progress value passed to
 * onProgress.
 */
package app.bravevel.effect.listeners;

import com.welronor.ffmpeg.HitroExecution;

public final class NoOpProgressListener implements HitroExecution.FFmpegTempInterface {
    public static final NoOpProgressListener INSTANCE = new NoOpProgressListener();

    @Override
    public final void onProgress(int progress) {
    }
}
