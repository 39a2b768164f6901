/*
 * Stores the raw seek bar progress in AudioEffects.seekValueB and shows it divided by ten,
 * formatted by MediaUtils.formatDecimal; fromUser is not checked, so a call to setProgress from
 * code also updates both.
 */
package app.bravevel.effects.listeners;

import android.widget.SeekBar;
import android.widget.TextView;

import app.util.MediaUtils;
import com.welronor.bravevel.audio_effects.AudioEffects;

public class ScaledSeekBarListenerB implements SeekBar.OnSeekBarChangeListener {
    public final AudioEffects audioEffectsActivity;
    public final TextView selectedTextView;

    public ScaledSeekBarListenerB(AudioEffects activity, TextView textView) {
        this.audioEffectsActivity = activity;
        this.selectedTextView = textView;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        AudioEffects audioEffects = audioEffectsActivity;
        // The stored value stays unscaled: progress 25 stores 25, while the label is built from
        // 2.5f.
        audioEffects.seekValueB = progress;
        TextView textView = selectedTextView;
        // The float divisor keeps the fraction, since integer division would turn 25 into 2.
        float scaledValue = progress / 10.0F;
        String formattedText = MediaUtils.formatDecimal(scaledValue);
        textView.setText(formattedText);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
