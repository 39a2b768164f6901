/*
 * Progress callback used for the first-piece split in CopyAudioTask; every update is ignored.
 */
package app.trim.listeners2;

import com.welronor.ffmpeg.HitroExecution;

public final class EmptyProgressListener implements HitroExecution.FFmpegTempInterface {
    public static final EmptyProgressListener INSTANCE = new EmptyProgressListener();

    @Override
    public final void onProgress(int progress) {
    }
}
