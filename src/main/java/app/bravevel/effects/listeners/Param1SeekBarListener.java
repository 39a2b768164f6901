/*
 * Seek bar handler that keeps the raw progress as tenthsLevel and shows it in tenths on the label.
 */
package app.bravevel.effects.listeners;

import android.widget.SeekBar;
import android.widget.TextView;

import com.welronor.bravevel.audio_effects.AudioEffects;

import app.util.MediaUtils;

public class Param1SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final AudioEffects effects;
    public final TextView label;

    public Param1SeekBarListener(AudioEffects effects, TextView label) {
        this.effects = effects;
        this.label = label;
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The field holds the unscaled progress and only the label divides by ten, e.g. progress
        // 25 is stored as 25 and shown via formatDecimal(2.5F).
        effects.tenthsLevel = progress;
        label.setText(MediaUtils.formatDecimal(progress / 10F));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
