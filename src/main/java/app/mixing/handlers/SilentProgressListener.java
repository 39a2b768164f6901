/*
 * Progress callback with an empty body; its stateless shared INSTANCE can be passed wherever a
 * listener is required.
 */
package app.mixing.handlers;

import com.welronor.ffmpeg.HitroExecution;

public final class SilentProgressListener implements HitroExecution.FFmpegTempInterface{
    public final static SilentProgressListener INSTANCE = new SilentProgressListener();
    @Override
    public void onProgress(int progress) {

    }
}
