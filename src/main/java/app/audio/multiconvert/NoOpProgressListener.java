package app.audio.multiconvert;

import com.welronor.bravevel.multi.MultiActivity;
import com.welronor.ffmpeg.HitroExecution;

/**
 * A stateless shared listener used where conversion progress does not need to be shown.
 */
public final class NoOpProgressListener implements HitroExecution.FFmpegTempInterface {
    public static final NoOpProgressListener INSTANCE = new NoOpProgressListener();


    @Override
    public final void onProgress(int i) {
        // Progress is ignored; only the volume level is read
        int process = MultiActivity.volumeLevel;
    }
}
