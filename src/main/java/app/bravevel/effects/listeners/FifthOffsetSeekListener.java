/*
 * Stores seek bar progress minus 20 in eqBand17 and shows it in the label on each change, from the
 * user or from code.
 */
package app.bravevel.effects.listeners;

import android.widget.SeekBar;
import android.widget.TextView;

import com.welronor.bravevel.audio_effects.AudioEffects;

public class FifthOffsetSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final AudioEffects effects;
    public final TextView label;

    public FifthOffsetSeekListener(AudioEffects effects, TextView label) {
        this.effects = effects;
        this.label = label;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress 0 gives -20, 20 gives 0 and 40 gives 20; a change here makes the super
        // equalizer's confirm reject superEqualizerSong unless appliedEqBand17 matches.
        effects.eqBand17=progress-20;
        label.setText("" + effects.eqBand17);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {}
}
