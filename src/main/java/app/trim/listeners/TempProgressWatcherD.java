/*
 * One shared instance of an FFmpeg temp-run progress callback that leaves the percentage unused.
 * AudioConcatTask2 passes it for the head split.
 */
package app.trim.listeners;

import com.welronor.bravevel.trim.TrimActivityDoubleWave;
import com.welronor.ffmpeg.HitroExecution;

public final class TempProgressWatcherD implements HitroExecution.FFmpegTempInterface {
    // Ignore temp progress (no-op)
    public static final TempProgressWatcherD instance = new TempProgressWatcherD();

    @Override
    public final void onProgress(int progress) {
        int did = TrimActivityDoubleWave.stateFlag;
    }
}
