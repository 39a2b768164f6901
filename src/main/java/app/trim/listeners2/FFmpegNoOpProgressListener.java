/*
 * Shared, stateless FFmpeg progress callback with an empty onProgress, for callers that must pass
 * a listener.
 */
package app.trim.listeners2;

import com.welronor.ffmpeg.HitroExecution;

public final class FFmpegNoOpProgressListener implements HitroExecution.FFmpegTempInterface {

    public static final FFmpegNoOpProgressListener instance = new FFmpegNoOpProgressListener();

    @Override
    public void onProgress(int progress) {

    }
}
