/*
 * A progress callback for HitroExecution temp jobs that ignores every update; one shared INSTANCE
 * is used.
 */
package app.trim.listeners;

import com.welronor.ffmpeg.HitroExecution;

public final class SilentTempProgressA implements HitroExecution.FFmpegTempInterface {
    public static final SilentTempProgressA INSTANCE = new SilentTempProgressA();

    @Override
    public final void onProgress(int progress) {
    }
}
