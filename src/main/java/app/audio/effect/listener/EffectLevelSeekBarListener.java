/*
 * Turns seek bar progress into the static effect level on AudioEffectDialog and shows it as a
 * tenth-scaled decimal in a label.
 */
package app.audio.effect.listener;

import android.widget.SeekBar;
import android.widget.TextView;

import app.util.MediaUtils;
import com.welronor.bravevel.dialog.AudioEffectDialog;

public class EffectLevelSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final TextView label;

    public EffectLevelSeekBarListener(AudioEffectDialog dialog, TextView label) {
        this.label = label;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        // The level is never below 1. For example, progress 0 is stored as 1 and shown as 0.1, and
        // progress 25 is shown as 2.5.
        i = Math.max(i, 1);
        AudioEffectDialog.effectLevel = i;
        label.setText(MediaUtils.formatDecimal(i / 10.0F));
    }
}
