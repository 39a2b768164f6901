/*
 * Stores a seek bar's raw position in scaleValue1 and shows it in the label divided by ten.
 */
package app.bravevel.effects.listeners;

import android.widget.SeekBar;
import android.widget.TextView;

import app.util.MediaUtils;

import com.welronor.bravevel.audio_effects.AudioEffects;

public class ScaledSeekListener1 implements SeekBar.OnSeekBarChangeListener {
    public final AudioEffects effects;
    public final TextView label;

    public ScaledSeekListener1(AudioEffects effects, TextView label) {
        this.effects = effects;
        this.label = label;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Unlike the clamped listener, 0 is kept as is; a position of 15 stores 15 and shows 1.5.
        effects.scaleValue1 = progress;
        label.setText(MediaUtils.formatDecimal(progress / 10.0f));
    }
    @Override public void onStartTrackingTouch(SeekBar seekBar) { }
    @Override public void onStopTrackingTouch(SeekBar seekBar) { }
}
