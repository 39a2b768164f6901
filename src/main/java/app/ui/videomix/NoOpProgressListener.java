/*
 * Shared, stateless listener that discards ffmpeg progress; it is passed for the stream-copy audio
 * extraction, where no progress is shown.
 */
package app.ui.videomix;

import com.welronor.ffmpeg.HitroExecution;

public final class NoOpProgressListener implements HitroExecution.FFmpegTempInterface {
    public static final NoOpProgressListener instance = new NoOpProgressListener();

    @Override // com.welronor.ffmpeg.HitroExecution.FFmpegTempInterface
    public final void onProgress(int i) {
    }
}
