/*
 * Discards FFmpeg progress updates; it keeps no state, so the single INSTANCE can be shared.
 */
package app.karaoke.listeners;

import com.welronor.ffmpeg.HitroExecution;

public final class SilentFfmpegProgressListenerThree implements HitroExecution.FFmpegTempInterface {

    public static final SilentFfmpegProgressListenerThree INSTANCE = new SilentFfmpegProgressListenerThree();

    @Override
    public void onProgress(int timeInMilliSecond) {
    }
}
