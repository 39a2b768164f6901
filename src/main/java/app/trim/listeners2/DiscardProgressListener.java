/*
 * Progress callback for the first-piece split in PrepareConcatTask; it discards every progress
 * update.
 */
package app.trim.listeners2;

import com.welronor.ffmpeg.HitroExecution;

public final class DiscardProgressListener implements HitroExecution.FFmpegTempInterface {
    public static final DiscardProgressListener INSTANCE = new DiscardProgressListener();

    @Override
    public final void onProgress(int progress) {
    }
}
