package app.bravevel.effects.listeners;

import android.content.DialogInterface;

import com.welronor.bravevel.audio_effects.AudioEffects;

/**
 * The bass and treble OK, with three outcomes depending on the two switches and saved values.
 */
public final class StateDialogListener implements DialogInterface.OnClickListener {
    public final AudioEffects effects;
    public StateDialogListener(AudioEffects effects) {
        this.effects = effects;
    }
    @Override public void onClick(DialogInterface dialog, int which) {
        AudioEffects fx = effects;
        // With both switches off, goes back to filter 0 and turns both back on.
        if (!fx.toggleEnabled && !fx.seekOptionEnabled) {
            fx.filterIndex = 0;
            fx.noFilterRadio.setChecked(true);
            fx.toggleEnabled = true;
            fx.seekOptionEnabled = true;
        } else if (fx.bassTrebleSong != null
                && fx.paramThree == fx.savedValue1
                && fx.paramFour == fx.savedValue2
                && fx.currentFlag == fx.toggleEnabled
                && fx.savedFlag == fx.seekOptionEnabled) {
            fx.song = fx.bassTrebleSong;
            fx.loadSong();
        } else {
            fx.getFilterRadio(fx.filterIndex).setChecked(true);
            fx.resetEffect();
        }
    }
}
