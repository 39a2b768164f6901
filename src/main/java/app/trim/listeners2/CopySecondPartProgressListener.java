/*
 * Progress callback for the FFmpeg step in CopyAudioTask that writes the second split piece; it
 * ignores every value.
 */
package app.trim.listeners2;

import com.welronor.ffmpeg.HitroExecution;

public final class CopySecondPartProgressListener implements HitroExecution.FFmpegTempInterface {
    public static final CopySecondPartProgressListener INSTANCE = new CopySecondPartProgressListener();

    @Override
    public final void onProgress(int progress) {
    }
}
