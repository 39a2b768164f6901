/*
 * Shows the system music volume panel when PlaybackActivity's volume button is clicked;
 * ADJUST_SAME leaves the level unchanged.
 */
package app.playback;

import android.content.Context;
import android.media.AudioManager;
import android.view.View;

/** Volume-button listener for {@link PlaybackActivity}: shows the system music volume panel. */
public final class SecondaryVolumeClickListener implements View.OnClickListener {

    public final PlaybackActivity player;

    public SecondaryVolumeClickListener(PlaybackActivity player) {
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
