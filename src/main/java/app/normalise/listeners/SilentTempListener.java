/*
 * Another stateless FFmpegTempInterface whose onProgress ignores each update; callers share
 * INSTANCE.
 */
package app.normalise.listeners;

import com.welronor.ffmpeg.HitroExecution;

public final class SilentTempListener implements HitroExecution.FFmpegTempInterface {
    public static final SilentTempListener	INSTANCE	= new SilentTempListener();

    @Override
    public final void onProgress(int progress) {

    }
}
