/*
 * Single shared FFmpeg progress listener that discards every progress value it receives and keeps
 * no state.
 */
package app.trim.listeners2;

import com.welronor.ffmpeg.HitroExecution;

public final class NoOpProgressListenerThree implements HitroExecution.FFmpegTempInterface {
    public static final NoOpProgressListenerThree INSTANCE = new NoOpProgressListenerThree();

    public final void onProgress(int i) {
        // Progress is not shown.
    }
}
