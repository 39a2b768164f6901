/*
 * Implements the FFmpeg progress callback with an empty body, so progress reports are ignored.
 */
package app.karaoke.listeners;

import com.welronor.ffmpeg.HitroExecution;

/**
 * No-op FFmpeg progress listener. Stateless.
 */
public final class SilentFfmpegProgressListenerTwo implements HitroExecution.FFmpegTempInterface {

    public static final SilentFfmpegProgressListenerTwo INSTANCE = new SilentFfmpegProgressListenerTwo();

    /**
     * timeInMilliSecond is left unused, so calls have no effect.
     */
    @Override
    public void onProgress(int timeInMilliSecond) {
    }
}
