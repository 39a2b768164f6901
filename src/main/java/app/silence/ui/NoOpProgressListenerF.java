/*
 * Static no-op FFmpegTempInterface; calls to onProgress return immediately and leave no state
 * behind.
 */
package app.silence.ui;

import com.welronor.ffmpeg.HitroExecution;

public final class NoOpProgressListenerF implements HitroExecution.FFmpegTempInterface {
    public static final NoOpProgressListenerF instance = new NoOpProgressListenerF();

    @Override
    public final void onProgress(int progress) {
    }
}
