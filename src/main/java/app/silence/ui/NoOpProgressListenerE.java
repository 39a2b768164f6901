/*
 * FFmpegTempInterface kept as one static instance; its onProgress body is empty, so progress
 * updates are dropped.
 */
package app.silence.ui;

import com.welronor.ffmpeg.HitroExecution;

public final class NoOpProgressListenerE implements HitroExecution.FFmpegTempInterface {
    public static final NoOpProgressListenerE instance = new NoOpProgressListenerE();

    @Override
    public final void onProgress(int progress) {
    }
}
