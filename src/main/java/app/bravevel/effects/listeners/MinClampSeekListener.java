/*
 * Stores a seek bar's position in scaleValue3, with a floor of 1, and shows it in the label
 * divided by ten.
 */
package app.bravevel.effects.listeners;

import android.widget.SeekBar;
import android.widget.TextView;

import app.util.MediaUtils;

import com.welronor.bravevel.audio_effects.AudioEffects;

public class MinClampSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final AudioEffects effects;
    public final TextView label;

    public MinClampSeekListener(AudioEffects effects, TextView label) {
        this.effects = effects;
        this.label = label;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // A position of 0 is raised to 1, so the stored value is never below 1; for example 0
        // gives 1 and shows 0.1, and 25 shows 2.5.
        int val = progress < 1 ? 1 : progress;
        effects.scaleValue3 = val;
        label.setText(MediaUtils.formatDecimal(val / 10.0f));
    }
    @Override public void onStartTrackingTouch(SeekBar seekBar) { }
    @Override public void onStopTrackingTouch(SeekBar seekBar) { }
}
