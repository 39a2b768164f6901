/*
 * Seek bar listener that stores the raw progress in the static AudioEffectDialog.sliderValue and
 * shows it divided by ten in a label.
 */
package app.audio.effect.listener;

import android.widget.SeekBar;
import android.widget.TextView;

import app.util.MediaUtils;
import com.welronor.bravevel.dialog.AudioEffectDialog;

public class EffectSliderListener implements SeekBar.OnSeekBarChangeListener {
    public final TextView valueText;

    public EffectSliderListener(AudioEffectDialog dialog,TextView valueText) {
        this.valueText = valueText;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Static, so the value is shared by every dialog instance.
        AudioEffectDialog.sliderValue=progress;
        // Float division keeps one decimal: progress 25 passes 2.5 to formatDecimal, while the
        // stored value stays 25.
        valueText.setText(MediaUtils.formatDecimal(progress/10f));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
