/*
 * Progress callback with the same body as LogProgressListener: the progress argument is ignored
 * and only MixingAddSongSimple.staticCounter is read; callers use the shared INSTANCE.
 */
package app.mixing.handlers;

import com.welronor.bravevel.mixing.mixinghelper.MixingAddSongSimple;
import com.welronor.ffmpeg.HitroExecution;

public final class LogProgressListener2 implements HitroExecution.FFmpegTempInterface{
    public final static LogProgressListener2 INSTANCE= new LogProgressListener2();
    @Override
    public void onProgress(int progress) {
        int value = MixingAddSongSimple.staticCounter;
    }
}
