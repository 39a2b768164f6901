package app.bravevel.effects.listeners;

import android.content.DialogInterface;

import com.welronor.bravevel.audio_effects.AudioEffects;

/**
 * Dialog choice with three outcomes depending on the reverb and echo flags and saved values.
 */
public final class StateDialogListener implements DialogInterface.OnClickListener {
    public final AudioEffects effects;
    public StateDialogListener(AudioEffects effects) {
        this.effects = effects;
    }
    @Override public void onClick(DialogInterface dialog, int which) {
        AudioEffects fx = effects;
        // With both flags off, goes back to mode 0 and turns both flags back on.
        if (!fx.reverbEnabled && !fx.echoEnabled) {
            fx.mode = 0;
            fx.defaultModeButton.setChecked(true);
            fx.reverbEnabled = true;
            fx.echoEnabled = true;
        } else if (fx.lastSong != null
                && fx.currentValue1 == fx.savedValue1
                && fx.currentValue2 == fx.savedValue2
                && fx.currentFlag == fx.reverbEnabled
                && fx.savedFlag == fx.echoEnabled) {
            fx.selectedSong = fx.lastSong;
            fx.applySong();
        } else {
            fx.getModeButton(fx.mode).setChecked(true);
            fx.resetSettings();
        }
    }
}
