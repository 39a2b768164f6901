/*
 * Stateless FFmpegTempInterface singleton; onProgress discards each reported progress value
 * without any side effect.
 */
package app.silence.ui;

import com.welronor.ffmpeg.HitroExecution;

public final class NoOpProgressListenerC implements HitroExecution.FFmpegTempInterface {
    public static final NoOpProgressListenerC instance = new NoOpProgressListenerC();

    @Override
    public final void onProgress(int progress) {
    }
}
