/*
 * Shared, stateless listener that discards ffmpeg progress; it is passed for the audio extraction
 * that re-encodes to wav.
 */
package app.ui.videomix;

import com.welronor.ffmpeg.HitroExecution;

public final class SilentProgressListener implements HitroExecution.FFmpegTempInterface {
    public static final SilentProgressListener instance = new SilentProgressListener();

    @Override // com.welronor.ffmpeg.HitroExecution.FFmpegTempInterface
    public final void onProgress(int i) {
    }
}
