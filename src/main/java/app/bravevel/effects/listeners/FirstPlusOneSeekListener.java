/*
 * Stores seek bar progress plus 1 in settingOne and shows it in the label on each change, from the
 * user or from code.
 */
package app.bravevel.effects.listeners;

import android.widget.SeekBar;
import android.widget.TextView;

import com.welronor.bravevel.audio_effects.AudioEffects;

public class FirstPlusOneSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final AudioEffects effects;
    public final TextView label;

    public FirstPlusOneSeekListener(AudioEffects effects, TextView label) {
        this.effects = effects;
        this.label = label;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The plus one keeps the value off zero at the default minimum: progress 0 gives 1 and
        // progress 9 gives 10.
        effects.settingOne=progress+1;
        label.setText("" + effects.settingOne);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {}
}
