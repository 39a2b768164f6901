/*
 * Seek bar listener that writes the pitch level to the static AudioEffectDialog.pitchLevel and
 * shows it in a label.
 */
package app.audio.effect.listener;

import android.widget.SeekBar;
import android.widget.TextView;

import app.text.StringHelper;

import com.welronor.bravevel.dialog.AudioEffectDialog;

public class PitchSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final TextView label;

    public PitchSeekListener(AudioEffectDialog audioEffectDialog, TextView textView) {
        this.label = textView;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress 0 is stored as 1 while the bar itself stays at 0, so pitchLevel is never below
        // 1: 0 becomes 1 and 7 stays 7.
        AudioEffectDialog.pitchLevel = progress < 1 ? 1 : progress;
        StringHelper.appendAndSetText(StringHelper.newBuilder(""), AudioEffectDialog.pitchLevel, this.label);
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
