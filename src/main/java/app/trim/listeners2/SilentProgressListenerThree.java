/*
 * Temp FFmpeg progress callback that drops the reported progress; one INSTANCE serves every caller
 * since nothing is stored.
 */
package app.trim.listeners2;

import com.welronor.bravevel.trim_new.TrimActivitySingleWave;
import com.welronor.ffmpeg.HitroExecution;

public final class SilentProgressListenerThree  implements HitroExecution.FFmpegTempInterface {
    public static final SilentProgressListenerThree INSTANCE = new SilentProgressListenerThree();

    @Override
    public final void onProgress(int progress) {
        int marker = TrimActivitySingleWave.progressMarker;
    }
}
