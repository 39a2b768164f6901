/*
 * Stores seek bar progress as tenths in the static rateTenths and shows the value divided by ten
 * in the text view.
 */
package app.audio.effect.listener;

import android.widget.SeekBar;
import android.widget.TextView;

import app.util.MediaUtils;

import com.welronor.bravevel.dialog.AudioEffectDialog;

public class TempoSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final TextView valueText;

    public TempoSeekBarListener(AudioEffectDialog audioEffectDialog, TextView textView) {
        this.valueText = textView;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress 0 is raised to 1, so the minimum rate is 0.1. Unlike the clamp listeners, the
        // bar itself is left at 0.
        if (progress == 0) {
            progress++;
        }
        AudioEffectDialog.rateTenths = progress;
        // Dividing by 10 turns tenths into the displayed rate, so progress 10 is formatted from
        // 1.0f. 10 is also the rate ConditionalResetClickListener treats as untouched.
        this.valueText.setText(MediaUtils.formatDecimal(((float) progress) / 10.0f));
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
