package app.bravevel.effects.listeners;

import android.content.DialogInterface;

import com.welronor.bravevel.audio_effects.AudioEffects;

/**
 * The OK of a filter without options: applies its kept result (pendingSong) or makes it.
 */
public final class SongDialogListener1 implements DialogInterface.OnClickListener {
    public final AudioEffects effects;
    public SongDialogListener1(AudioEffects effects) {
        this.effects = effects;
    }
    @Override public void onClick(DialogInterface dialog, int which) {
        AudioEffects fx = effects;
        // The pending song is used only if one exists and it belongs to the chosen filter.
        if (fx.pendingSong != null && fx.filterIndex == fx.savedState) {
            fx.song = fx.pendingSong;
            fx.loadSong();
        } else {
            fx.resetEffect();
            fx.getFilterRadio(fx.filterIndex).setChecked(true);
        }
    }
}
