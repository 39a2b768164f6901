/*
 * Progress callback with an empty body; since it holds no state, the single INSTANCE can serve
 * every caller that has to supply one.
 */
package app.audio.multiconvert;

import com.welronor.ffmpeg.HitroExecution;

public final class MultiFFmpegProgressListener implements HitroExecution.FFmpegTempInterface {
    public static final MultiFFmpegProgressListener INSTANCE = new MultiFFmpegProgressListener();

    @Override
    public final void onProgress(int i) {
        // progress updates are ignored
    }
}
