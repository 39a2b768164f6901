/*
 * Writes the seek bar progress into AudioEffects.minOneValueA, raising 0 to 1, and shows the
 * stored value in the given TextView; fromUser is not checked, so a call to setProgress from code
 * also updates both.
 */
package app.bravevel.effects.listeners;

import android.widget.SeekBar;
import android.widget.TextView;

import com.welronor.bravevel.audio_effects.AudioEffects;

public class MinOneSeekBarListenerA implements SeekBar.OnSeekBarChangeListener {
    public final AudioEffects audioEffectsActivity;
    public final TextView selectedTextView;

    public MinOneSeekBarListenerA(AudioEffects activity, TextView textView) {
        this.audioEffectsActivity = activity;
        this.selectedTextView = textView;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        AudioEffects audioEffects = audioEffectsActivity;
        // For example, progress 0 stores and shows 1, and progress 7 stores 7; the upper bound
        // comes from the seek bar's max.
        int newValue = progress == 0 ? 1 : progress;
        audioEffects.minOneValueA = newValue;
        TextView textView = selectedTextView;
        // The label is built from the field after the write, so it shows what was stored rather
        // than the raw progress.
        String valueText = new StringBuilder("")
                .append(audioEffects.minOneValueA)
                .toString();
        textView.setText(valueText);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
