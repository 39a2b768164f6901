/*
 * Stores seek bar progress minus 20 in eqBand16 and shows it in the label on each change, from the
 * user or from code.
 */
package app.bravevel.effects.listeners;

import android.widget.SeekBar;
import android.widget.TextView;

import com.welronor.bravevel.audio_effects.AudioEffects;

public class FourthOffsetSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final AudioEffects effects;
    public final TextView label;

    public FourthOffsetSeekListener(AudioEffects effects, TextView label) {
        this.effects = effects;
        this.label = label;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress 0 gives -20 and 32 gives 12; the super equalizer's confirm checks this field
        // against appliedEqBand16.
        effects.eqBand16=progress-20;
        label.setText("" + effects.eqBand16);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {}
}
