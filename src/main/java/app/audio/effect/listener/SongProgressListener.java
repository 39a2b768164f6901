/*
 * Receives FFmpeg progress updates and discards them. It only reads the static song into a local.
 */
package app.audio.effect.listener;

import com.welronor.bravevel.dialog.AudioEffectDialog;
import com.welronor.bravevel.pojo.Song;
import com.welronor.ffmpeg.HitroExecution;

public final class SongProgressListener implements HitroExecution.FFmpegTempInterface {
    /**
     * A shared singleton, because the callback keeps no state.
     */
    public static final SongProgressListener instance = new SongProgressListener();

    @Override
    public final void onProgress(int i) {
        Song song = AudioEffectDialog.song;
    }
}
