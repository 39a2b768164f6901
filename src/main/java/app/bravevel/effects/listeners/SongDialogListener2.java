package app.bravevel.effects.listeners;

import android.content.DialogInterface;

import com.welronor.bravevel.audio_effects.AudioEffects;

/**
 * Dialog choice that restores the saved song or resets the settings.
 */
public final class SongDialogListener2 implements DialogInterface.OnClickListener {
    public final AudioEffects effects;
    public SongDialogListener2(AudioEffects effects) {
        this.effects = effects;
    }
    @Override public void onClick(DialogInterface dialog, int which) {
        AudioEffects fx = effects;
        // The saved song is used only if bass, treble, reverb, echo, pitch and speed all still
        // equal their saved values; else the settings are reset.
        if (fx.chorusSong != null
                && fx.seekValueA == fx.savedBassLevel
                && fx.seekValueB == fx.savedTrebleLevel
                && fx.paramOne == fx.savedReverbLevel
                && fx.paramTwo == fx.savedEchoLevel
                && fx.scaleValue1 == fx.savedPitchLevel
                && fx.scaleValue2 == fx.savedSpeedLevel) {
            fx.song = fx.chorusSong;
            fx.loadSong();
        } else {
            fx.resetEffect();
            fx.getFilterRadio(fx.filterIndex).setChecked(true);
        }
    }
}
