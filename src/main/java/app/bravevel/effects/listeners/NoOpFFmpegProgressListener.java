/*
 * A shared, stateless FFmpeg progress callback that ignores every progress value, for runs that
 * need a listener but report nothing.
 */
package app.bravevel.effects.listeners;

import com.welronor.ffmpeg.HitroExecution;

public final class NoOpFFmpegProgressListener implements HitroExecution.FFmpegTempInterface {
    public static final NoOpFFmpegProgressListener INSTANCE = new NoOpFFmpegProgressListener();

    @Override
    public void onProgress(int progress) {
    }
}
