/*
 * Another no-op progress callback for HitroExecution temp jobs, shared through its single
 * INSTANCE.
 */
package app.trim.listeners;

import com.welronor.ffmpeg.HitroExecution;

public final class SilentTempProgressB implements HitroExecution.FFmpegTempInterface {
    public static final SilentTempProgressB INSTANCE = new SilentTempProgressB();

    @Override
    public final void onProgress(int progress) {
    }
}
