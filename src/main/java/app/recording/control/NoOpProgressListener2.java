/*
 * Shared HitroExecution progress callback that ignores each reported second; use the static
 * instance.
 */
package app.recording.control;

import com.welronor.ffmpeg.HitroExecution;

public final class NoOpProgressListener2 implements HitroExecution.FFmpegTempInterface {

    public static final NoOpProgressListener2 instance =
            new NoOpProgressListener2();

    @Override
    public final void onProgress(int sec) {

    }
}
