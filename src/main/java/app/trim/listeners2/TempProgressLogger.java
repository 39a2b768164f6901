/*
 * Shared HitroExecution progress callback that discards progress, passed to the second cut in
 * ConcatExportTask.
 */
package app.trim.listeners2;

import com.welronor.ffmpeg.HitroExecution;

public final class TempProgressLogger implements HitroExecution.FFmpegTempInterface {
    public static final TempProgressLogger INSTANCE = new TempProgressLogger();

    @Override
    public void onProgress(int progress) {}
}
