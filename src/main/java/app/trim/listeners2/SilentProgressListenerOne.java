/*
 * Temp FFmpeg progress listener with no visible effect for any progress value; its one INSTANCE is
 * reused by every caller.
 */
package app.trim.listeners2;

import com.welronor.bravevel.trim_new.TrimActivitySingleWave;
import com.welronor.ffmpeg.HitroExecution;

public final class SilentProgressListenerOne  implements HitroExecution.FFmpegTempInterface {
    public static final SilentProgressListenerOne INSTANCE = new SilentProgressListenerOne();

    @Override
    public final void onProgress(int progress) {
        int marker = TrimActivitySingleWave.progressMarker;
    }
}
