/*
 * HitroExecution progress callback that discards every reported value; one static instance can be
 * shared because it holds no state.
 */
package app.bravevel.effects.listeners;

import com.welronor.ffmpeg.HitroExecution;

public final class EmptyFFmpegProgressListener implements HitroExecution.FFmpegTempInterface {
    public static final EmptyFFmpegProgressListener instance = new EmptyFFmpegProgressListener();

    @Override
    public final void onProgress(int value) {

    }
}
