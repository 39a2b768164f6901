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
        if (fx.savedSong != null
                && fx.bassLevel == fx.savedBassLevel
                && fx.trebleLevel == fx.savedTrebleLevel
                && fx.reverbLevel == fx.savedReverbLevel
                && fx.echoLevel == fx.savedEchoLevel
                && fx.pitchLevel == fx.savedPitchLevel
                && fx.speedLevel == fx.savedSpeedLevel) {
            fx.selectedSong = fx.savedSong;
            fx.applySong();
        } else {
            fx.resetSettings();
            fx.getModeButton(fx.mode).setChecked(true);
        }
    }
}
