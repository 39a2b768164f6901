/*
 * Each click shows the system volume panel for the music stream and leaves the level unchanged,
 * because ADJUST_SAME keeps the volume and FLAG_SHOW_UI displays the panel.
 */
package app.player.listeners;

import android.content.Context;
import android.media.AudioManager;
import android.view.View;

import com.welronor.bravevel.video_player.GifPlayer;

public final class GifVolumeClickListener implements View.OnClickListener {
    public final GifPlayer gifPlayer;

    public GifVolumeClickListener(GifPlayer gifPlayer) {
        this.gifPlayer  = gifPlayer;
    }

    @Override
    public final void onClick(View v) {
        AudioManager audioManager = (AudioManager) gifPlayer.getSystemService(Context.AUDIO_SERVICE);
        // getSystemService may return null, and then the click does nothing.
        if (audioManager != null) {
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_SAME, AudioManager.FLAG_SHOW_UI);
        }
    }
}
