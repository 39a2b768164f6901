/*
 * Shared singleton FFmpegTempInterface whose onProgress ignores every progress value passed to it.
 */
package app.silence.ui;

import com.welronor.ffmpeg.HitroExecution;

public final class NoOpProgressListenerB implements HitroExecution.FFmpegTempInterface {
    public static final NoOpProgressListenerB instance = new NoOpProgressListenerB();

    @Override
    public final void onProgress(int progress) {
    }
}
