/*
 * One shared instance of an FFmpeg temp-run progress callback. The percentage passed to onProgress
 * is not used, so runs given this callback report nothing.
 */
package app.trim.listeners;

import com.welronor.bravevel.trim.TrimActivityDoubleWave;
import com.welronor.ffmpeg.HitroExecution;

public final class TempProgressWatcherA implements HitroExecution.FFmpegTempInterface {
    // Ignore temp progress (no-op)
    public static final TempProgressWatcherA instance = new TempProgressWatcherA();

    @Override
    public final void onProgress(int progress) {
        int did = TrimActivityDoubleWave.stateFlag;
    }
}
