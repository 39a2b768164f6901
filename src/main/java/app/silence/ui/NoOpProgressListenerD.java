/*
 * Single shared FFmpegTempInterface instance whose onProgress callback does nothing with the
 * progress it receives.
 */
package app.silence.ui;

import com.welronor.ffmpeg.HitroExecution;

public final class NoOpProgressListenerD implements HitroExecution.FFmpegTempInterface {
    public static final NoOpProgressListenerD instance = new NoOpProgressListenerD();

    @Override
    public final void onProgress(int progress) {
    }
}
