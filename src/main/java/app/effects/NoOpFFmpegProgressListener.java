/*
 * Progress callback for the FFmpeg execution interface that ignores every progress value; callers
 * can share the static instance.
 */
package app.effects;

import com.welronor.ffmpeg.HitroExecution;

public final class NoOpFFmpegProgressListener implements HitroExecution.FFmpegTempInterface {
    public static final NoOpFFmpegProgressListener instance = new NoOpFFmpegProgressListener();

    @Override  // com.welronor.ffmpeg.HitroExecution$FFmpegTempInterface
    public final void onProgress(int progress) {
    }
}
