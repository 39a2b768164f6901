/*
 * Shared singleton FFmpeg progress callback that discards every reported value, for places that
 * need a listener but show no progress.
 */
package app.mixing.handlers;

import com.welronor.ffmpeg.HitroExecution;

/** Mixing FFmpeg progress listener that ignores progress updates. */
public final class MixingFfmpegProgressListener implements HitroExecution.FFmpegTempInterface {

    public static final MixingFfmpegProgressListener instance = new MixingFfmpegProgressListener();

    private MixingFfmpegProgressListener() {
    }

    @Override
    public void onProgress(int progress) {
    }
}
