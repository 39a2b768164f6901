/*
 * Progress callback that ignores the reported value and only reads
 * MixingAddSongSimple.staticCounter into a local; it holds no state, so one shared INSTANCE is
 * offered.
 */
package app.mixing.handlers;

import com.welronor.bravevel.mixing.mixinghelper.MixingAddSongSimple;
import com.welronor.ffmpeg.HitroExecution;

public final class LogProgressListener implements HitroExecution.FFmpegTempInterface {
    public static final LogProgressListener INSTANCE = new LogProgressListener();

    @Override
    public void onProgress(int i) {
        int value = MixingAddSongSimple.staticCounter;
    }
}
