/*
 * Couples a checkbox to a seek bar: the checked state goes into seekOptionEnabled, and the bar
 * accepts input only while the box is checked.
 */
package app.bravevel.effects.listeners;

import android.widget.CompoundButton;
import android.widget.SeekBar;

import com.welronor.bravevel.audio_effects.AudioEffects;

public final class SeekBarToggleListener2 implements CompoundButton.OnCheckedChangeListener {
    public final AudioEffects effects;
    public final SeekBar seekBar;
    public SeekBarToggleListener2(AudioEffects effects, SeekBar seekBar) {
        this.effects = effects;
        this.seekBar = seekBar;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AudioEffects activity =effects;
        SeekBar bar = seekBar;
        // The flag is written first; unchecking only disables the bar, so its progress and the
        // setting it last wrote stay as they were.
        activity.seekOptionEnabled=isChecked;
        if(!isChecked) bar.setEnabled(false);
        else bar.setEnabled(true);
    }
}
