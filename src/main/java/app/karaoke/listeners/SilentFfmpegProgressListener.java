package app.karaoke.listeners;

import com.welronor.ffmpeg.HitroExecution;

/**
 * No-op FFmpeg progress listener. Stateless, so a single shared instance is used.
 */
public final class SilentFfmpegProgressListener implements HitroExecution.FFmpegTempInterface {

    /**
     * Progress reports are discarded.
     */
    public static final SilentFfmpegProgressListener INSTANCE = new SilentFfmpegProgressListener();

    @Override
    public void onProgress(int timeInMilliSecond) {
    }
}
