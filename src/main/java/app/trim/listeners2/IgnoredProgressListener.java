/*
 * Progress callback for the second-piece split in PrepareConcatTask; it does nothing with progress
 * values.
 */
package app.trim.listeners2;

import com.welronor.ffmpeg.HitroExecution;

public final class IgnoredProgressListener implements HitroExecution.FFmpegTempInterface {
    public static final IgnoredProgressListener INSTANCE = new IgnoredProgressListener();

    @Override
    public final void onProgress(int progress) {
    }
}
