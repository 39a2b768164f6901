/*
 * Progress callback that ignores its int argument and only reads MixingAddSongSimple.staticCounter
 * into a local; it is shared through INSTANCE since it holds no state.
 */
package app.mixing.handlers;

import com.welronor.bravevel.mixing.mixinghelper.MixingAddSongSimple;
import com.welronor.ffmpeg.HitroExecution;

public final class ReadProgressListener implements HitroExecution.FFmpegTempInterface {
    public static final ReadProgressListener INSTANCE = new ReadProgressListener();

    @Override
    public void onProgress(int i) {
        int value = MixingAddSongSimple.staticCounter;
    }
}
