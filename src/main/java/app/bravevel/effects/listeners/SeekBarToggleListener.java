/*
 * Links a checkable button to a seek bar: each check change records the state in toggleEnabled on
 * the AudioEffects activity, and the seek bar is enabled only while the button is checked.
 */
package app.bravevel.effects.listeners;

import android.widget.CompoundButton;
import android.widget.SeekBar;

import com.welronor.bravevel.audio_effects.AudioEffects;

public final class SeekBarToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final AudioEffects effects;
    public final SeekBar seekBar;

    public SeekBarToggleListener(AudioEffects effects, SeekBar seekBar) {
        this.effects = effects;
        this.seekBar = seekBar;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // The flag is written before the bar is updated, so after the call the flag and the bar's
        // enabled state match.
        effects.toggleEnabled = isChecked;
        if (!isChecked) {
            seekBar.setEnabled(false);
        } else {
            seekBar.setEnabled(true);
        }
    }
}
