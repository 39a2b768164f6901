/*
 * Progress callback for HitroExecution temp runs that discards every update; ProcessRunnable
 * passes the shared INSTANCE.
 */
package app.normalise.listeners;

import com.welronor.ffmpeg.HitroExecution;

public final class LoggingTempListener implements HitroExecution.FFmpegTempInterface {
    public static final LoggingTempListener	INSTANCE	= new LoggingTempListener();

    @Override
    public final void onProgress(int progress) {
    }
}
