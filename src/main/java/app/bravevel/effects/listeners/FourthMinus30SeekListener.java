/*
 * Stores seek bar progress minus 30 in settingFour and shows the value in the label on each
 * change, from the user or from code.
 */
package app.bravevel.effects.listeners;

import android.widget.SeekBar;
import android.widget.TextView;

import com.welronor.bravevel.audio_effects.AudioEffects;

public class FourthMinus30SeekListener implements SeekBar.OnSeekBarChangeListener {
    public final AudioEffects effects;
    public final TextView label;

    public FourthMinus30SeekListener(AudioEffects effects, TextView label) {
        this.effects = effects;
        this.label = label;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress 0 gives -30 and progress 40 gives 10; the bar's maximum sets the top of the
        // range.
        effects.settingFour=progress-30;
        label.setText("" + effects.settingFour);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {}
}
