/*
 * Seek bar handler that stores progress in positiveLevel, turning 0 into 1, and shows the stored
 * value on the label.
 */
package app.bravevel.effects.listeners;

import android.widget.SeekBar;
import android.widget.TextView;

import com.welronor.bravevel.audio_effects.AudioEffects;

import app.text.StringHelper;

public class Param4SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final AudioEffects effects;
    public final TextView label;

    public Param4SeekBarListener(AudioEffects effects, TextView label) {
        this.effects = effects;
        this.label = label;
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // A zero progress becomes 1, e.g. 0 stores and shows 1 while 7 stays 7; no other value is
        // changed.
        if (progress == 0) {
            progress = 1;
        }
        effects.positiveLevel = progress;
        // Reads the field after the write, so the label matches the stored level.
        StringHelper.appendAndSetText(StringHelper.newBuilder(""), effects.positiveLevel, label);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
