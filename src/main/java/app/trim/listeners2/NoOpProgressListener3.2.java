package app.trim.listeners2;

import com.welronor.ffmpeg.HitroExecution;

/**
 * Progress callback that ignores every progress update.
 */
public final class NoOpProgressListener3 implements HitroExecution.FFmpegTempInterface {

    public static final NoOpProgressListener3 INSTANCE;

    static {
        INSTANCE = new NoOpProgressListener3();
    }

    @Override
    public final void onProgress(int i)  {
    }
}
