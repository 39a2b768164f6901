package app.bravevel.effects.listeners;

import android.content.DialogInterface;

import com.welronor.bravevel.audio_effects.AudioEffects;

/**
 * The chorus's OK: restores chorusSong or makes it again.
 */
public final class SongDialogListener2 implements DialogInterface.OnClickListener {
    public final AudioEffects effects;
    public SongDialogListener2(AudioEffects effects) {
        this.effects = effects;
    }
    @Override public void onClick(DialogInterface dialog, int which) {
        AudioEffects fx = effects;
        // The kept song is used only if the in and out gains, delay, decay, speed and depth all
        // still equal their saved values; else it is made again.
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
