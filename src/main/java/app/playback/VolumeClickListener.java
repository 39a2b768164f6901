/*
 * Shows the system music volume panel when PlayerActivity's volume button is clicked, leaving the
 * level unchanged through ADJUST_SAME.
 */
package app.playback;

import android.content.Context;
import android.media.AudioManager;
import android.view.View;

public final class VolumeClickListener implements View.OnClickListener {

    public final PlayerActivity player;

    public VolumeClickListener(PlayerActivity player) {
        this.player = player;
    }

    @Override
    public final void onClick(View v) {
        final AudioManager am = (AudioManager) player.getSystemService(Context.AUDIO_SERVICE);
        // The click does nothing when getSystemService returns null.
        if (am == null) return;
        am.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_SAME, AudioManager.FLAG_SHOW_UI);
    }
}
