/*
 * One shared instance of an FFmpeg temp-run progress callback. The value given to onProgress is
 * not used, so no progress appears for runs that use it.
 */
package app.trim.listeners;

import com.welronor.bravevel.trim.TrimActivityDoubleWave;
import com.welronor.ffmpeg.HitroExecution;

public final class TempProgressWatcherC implements HitroExecution.FFmpegTempInterface {
    // no-op temp progress (ignored)
    public static final TempProgressWatcherC instance = new TempProgressWatcherC();

    @Override
    public final void onProgress(int p) {
        int did = TrimActivityDoubleWave.stateFlag;
    }
}
