/*
 * Singleton FFmpeg progress callback whose onProgress ignores the reported position; the private
 * constructor keeps instance as its only object.
 */
package app.mixing.handlers;

import com.welronor.ffmpeg.HitroExecution;

public final class NoOpFfmpegProgressListener implements HitroExecution.FFmpegTempInterface {

    public static final NoOpFfmpegProgressListener instance = new NoOpFfmpegProgressListener();

    private NoOpFfmpegProgressListener() {
    }

    @Override
    public void onProgress(int currentListPosition) {
    }
}
