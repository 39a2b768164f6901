/*
 * Stores seek bar progress minus 30 in the activity's settingFive and shows the value in the label
 * on each change, whether the user or code moved the bar.
 */
package app.bravevel.effects.listeners;

import android.widget.SeekBar;
import android.widget.TextView;

import com.welronor.bravevel.audio_effects.AudioEffects;

public class FifthMinus30SeekListener implements SeekBar.OnSeekBarChangeListener {
    public final AudioEffects effects;
    public final TextView label;

    public FifthMinus30SeekListener(AudioEffects effects, TextView label) {
        this.effects = effects;
        this.label = label;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress 0 gives -30 and progress 30 gives 0; the bar's maximum decides the top value.
        effects.settingFive=progress-30;
        label.setText("" + effects.settingFive);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {}
}
