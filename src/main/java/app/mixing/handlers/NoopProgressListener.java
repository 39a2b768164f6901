/*
 * Progress callback that discards every value; being stateless, its single INSTANCE can be reused
 * by any caller.
 */
package app.mixing.handlers;

import com.welronor.ffmpeg.HitroExecution;

public final class NoopProgressListener implements HitroExecution.FFmpegTempInterface {
    public static final NoopProgressListener INSTANCE = new NoopProgressListener();

    @Override
    public void onProgress(int progress) {

    }
}
