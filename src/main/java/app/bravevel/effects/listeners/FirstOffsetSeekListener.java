/*
 * Stores seek bar progress minus 20 in eqBand13 and shows it in the label on each change, from the
 * user or from code.
 */
package app.bravevel.effects.listeners;

import android.widget.SeekBar;
import android.widget.TextView;

import com.welronor.bravevel.audio_effects.AudioEffects;

public class FirstOffsetSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final AudioEffects effects;
    public final TextView label;

    public FirstOffsetSeekListener(AudioEffects effects, TextView label) {
        this.effects = effects;
        this.label = label;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress 0 gives -20 and 25 gives 5; the super equalizer's confirm compares this field
        // with appliedEqBand13 before reusing cached output.
        effects.eqBand13=progress-20;
        label.setText("" + effects.eqBand13);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {}
}
