/*
 * Shared, stateless FFmpeg progress callback that ignores every value; the forced re-encode cut of
 * the part after the selection uses it.
 */
package app.trim.listeners2;

import com.welronor.bravevel.trim_new.TrimActivitySingleWave;
import com.welronor.ffmpeg.HitroExecution;

public final class NoOpProgressListener3 implements HitroExecution.FFmpegTempInterface {
    public static final NoOpProgressListener3 INSTANCE = new NoOpProgressListener3();

    @Override
    public final void onProgress(int progress) {
        int tag = TrimActivitySingleWave.sTag;
    }
}
