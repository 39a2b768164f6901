/*
 * Copies seek bar progress unchanged into settingThree and shows it in the label on each change,
 * from the user or from code.
 */
package app.bravevel.effects.listeners;

import android.widget.SeekBar;
import android.widget.TextView;

import com.welronor.bravevel.audio_effects.AudioEffects;

public class ThirdRawSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final AudioEffects effects;
    public final TextView label;

    public ThirdRawSeekListener(AudioEffects effects, TextView label) {
        this.effects = effects;
        this.label = label;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // There is no offset here, so the value runs over the bar's own range: progress 0 gives 0
        // and progress 12 gives 12.
        effects.settingThree=progress;
        label.setText("" + effects.settingThree);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {}
}
