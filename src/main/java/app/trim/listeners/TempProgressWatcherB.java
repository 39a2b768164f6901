/*
 * One shared instance of an FFmpeg temp-run progress callback. onProgress does not use the
 * percentage, so runs handed this callback report no progress.
 */
package app.trim.listeners;

import com.welronor.bravevel.trim.TrimActivityDoubleWave;
import com.welronor.ffmpeg.HitroExecution;

public final class TempProgressWatcherB implements HitroExecution.FFmpegTempInterface {
    // Ignore temp progress (no-op)
    public static final TempProgressWatcherB instance = new TempProgressWatcherB();

    @Override
    public final void onProgress(int percent) {
        int did = TrimActivityDoubleWave.stateFlag;
    }
}
