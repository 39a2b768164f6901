package app.bravevel.effects.listeners;

import android.content.DialogInterface;

import com.welronor.bravevel.audio_effects.AudioEffects;
import com.welronor.bravevel.pojo.Song;

/**
 * The phaser's OK: brings back phaserSong if its gains and speed still equal the values it was
 * made with (initialFirst..Third).
 */
public final class RestoreSongDialogListener2 implements DialogInterface.OnClickListener {
    public final AudioEffects effects;

    public RestoreSongDialogListener2(AudioEffects effects) {
        this.effects = effects;
    }


    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Song previousSong = effects.phaserSong;
        // When any setting has changed, or there is no previous song, the effect settings are
        // reset instead.
        if (previousSong != null && effects.seekValueA == effects.initialFirst && effects.seekValueB == effects.initialSecond && effects.scaleValue1 == effects.initialThird) {
            effects.song = previousSong;
            // The song is swapped before loadSong so the load uses the restored one.
            effects.loadSong();
        } else {
            effects.resetEffect();
            // Re-checks the button for the selected effect after the reset.
            effects.getFilterRadio(effects.filterIndex).setChecked(true);
        }
    }
}
