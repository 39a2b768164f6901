/*
 * Shared progress callback for HitroExecution temp jobs; every reported value is discarded.
 */
package app.recorder;

import com.welronor.ffmpeg.HitroExecution;

public final class NoopFfmpegProgress implements HitroExecution.FFmpegTempInterface {
    public static final NoopFfmpegProgress INSTANCE = new NoopFfmpegProgress();

    @Override
    public final void onProgress(int i2) {
    }
}
