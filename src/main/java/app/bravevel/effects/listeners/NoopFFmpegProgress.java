/*
 * A progress callback that ignores every value, shared through one static instance.
 */
package app.bravevel.effects.listeners;

import com.welronor.ffmpeg.HitroExecution;

public final class NoopFFmpegProgress implements HitroExecution.FFmpegTempInterface {
    public static final NoopFFmpegProgress INSTANCE = new NoopFFmpegProgress();
    @Override public void onProgress(int progress) {
        // no-op
    }
}
