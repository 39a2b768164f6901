/*
 * Turns seek bar progress into a value shifted down by 20, stores it in AudioEffects.eqBand2 and
 * shows it in the TextView; fromUser is not checked, so a call to setProgress from code also
 * updates both.
 */
package app.bravevel.effects.listeners;

import android.widget.SeekBar;
import android.widget.TextView;

import com.welronor.bravevel.audio_effects.AudioEffects;

public class OffsetSeekBarListenerB implements SeekBar.OnSeekBarChangeListener {
    public final AudioEffects audioEffectsActivity;
    public final TextView selectedTextView;

    public OffsetSeekBarListenerB(AudioEffects activity, TextView textView) {
        this.audioEffectsActivity = activity;
        this.selectedTextView = textView;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        AudioEffects audioEffects = audioEffectsActivity;
        // Progress 0 gives -20, 20 gives 0 and 35 gives 15, so a seek bar with max 40 spans -20 to
        // 20.
        int offsetValue = progress - 20;
        audioEffects.eqBand2 = offsetValue;

        TextView textView = selectedTextView;
        String builder = new StringBuilder("")
                .append(audioEffects.eqBand2)
                .toString();
        textView.setText(builder);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
