/*
 * Shared HitroExecution progress callback with an empty onProgress, passed to TempSplitTask's
 * first cut, which needs no progress display.
 */
package app.trim.listeners2;

import com.welronor.ffmpeg.HitroExecution;

public final class MutedTempProgressListener implements HitroExecution.FFmpegTempInterface {
    public static final MutedTempProgressListener INSTANCE = new MutedTempProgressListener();

    @Override
    public void onProgress(int progress) {}
}
