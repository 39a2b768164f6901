/*
 * Clicking shows the system volume panel for the music stream without changing the level, since
 * ADJUST_SAME keeps the volume and FLAG_SHOW_UI displays the panel.
 */
package app.player.listeners;

import android.content.Context;
import android.media.AudioManager;
import android.view.View;

import com.welronor.bravevel.video_player.VideoPlayer;

public final class VideoVolumeClickListener implements View.OnClickListener {
    public final VideoPlayer player;

    public VideoVolumeClickListener(VideoPlayer player) {
        this.player  = player;
    }

    @Override
    public final void onClick(View v) {
        AudioManager audioManager = (AudioManager) player.getSystemService(Context.AUDIO_SERVICE);
        // When no audio service is returned, the click is ignored.
        if (audioManager != null) {
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_SAME, AudioManager.FLAG_SHOW_UI);
        }
    }
}
