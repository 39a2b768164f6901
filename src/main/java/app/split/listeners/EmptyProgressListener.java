/*
 * Shared no-op progress listener handed to the temporary FFmpeg run; onProgress reads a static
 * field and discards the value.
 */
package app.split.listeners;

import com.welronor.bravevel.split.AudioSplit;
import com.welronor.ffmpeg.HitroExecution;

public final class EmptyProgressListener implements HitroExecution.FFmpegTempInterface {
    public static final EmptyProgressListener INSTANCE = new EmptyProgressListener();

    @Override
    public final void onProgress(int i) {
        int value = AudioSplit.tempProgress;
    }
}
