/*
 * Converts the seek bar's position into a signed level in eqBand9 on the AudioEffects activity,
 * and mirrors it in the paired text view as the progress changes.
 */
package app.bravevel.effects.listeners;

import android.widget.SeekBar;
import android.widget.TextView;

import com.welronor.bravevel.audio_effects.AudioEffects;

import app.text.StringHelper;

public class LevelSeekBarListenerTwo implements SeekBar.OnSeekBarChangeListener {
    public final AudioEffects effects;
    public final TextView view;

    public LevelSeekBarListenerTwo(AudioEffects effects, TextView view) {
        this.effects = effects;
        this.view = view;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is shifted down by 20, so 0 becomes -20, 20 becomes 0 and 30 becomes 10.
        effects.eqBand9 = progress - 20;
        StringHelper.appendAndSetText(StringHelper.newBuilder(""), effects.eqBand9, view);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
