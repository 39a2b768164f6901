/*
 * Turns a five-step seek bar into a power of two in settingTwo and shows the value in the label on
 * each change, from the user or from code.
 */
package app.bravevel.effects.listeners;

import android.widget.SeekBar;
import android.widget.TextView;

import com.welronor.bravevel.audio_effects.AudioEffects;

public class SecondPowerSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final AudioEffects effects;
    public final TextView label;

    public SecondPowerSeekListener(AudioEffects effects, TextView label) {
        this.effects = effects;
        this.label = label;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress 0 to 4 gives 2, 4, 8, 16 and 32, i.e. 2 to the power progress+1; progress 3
        // gives 16. Any other progress leaves settingTwo unchanged, and the label still shows its
        // current value.
        if (progress==0) effects.settingTwo=2;
        else if (progress ==1) effects.settingTwo=4;
        else if (progress ==2) effects.settingTwo=8;
        else if (progress ==3) effects.settingTwo=16;
        else if (progress ==4) effects.settingTwo=32;

        label.setText("" + effects.settingTwo);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {}
}
