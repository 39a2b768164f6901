/*
 * FFmpeg progress callback that ignores every value, shared as a single INSTANCE.
 */
package app.trim.listeners2;

import com.welronor.ffmpeg.HitroExecution;

public final class TempProgressTracker implements HitroExecution.FFmpegTempInterface {

    public static final TempProgressTracker INSTANCE;

    @Override
    public final void onProgress(int i) {
    }

    static {
       INSTANCE = new TempProgressTracker();
    }
}
