/*
 * Seek-bar listener that stores a percent setting of at least 1 and shows it as a multiple of ten
 * in the label.
 */
package app.normalise.listeners;

import android.widget.SeekBar;
import android.widget.TextView;

import app.text.StringHelper;

import com.welronor.bravevel.normalise.AudioNormalize;

public class PercentSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final TextView label;
    public final AudioNormalize normaliser;

    public PercentSeekListener(AudioNormalize normaliser, TextView textViewValue) {
        this.normaliser = normaliser;
        this.label = textViewValue;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        normaliser.percentSetting = (i == 0) ? 1 : i;
        // The label shows ten times the stored value. Progress 0 is stored as 1 and shows 10;
        // progress 7 shows 70.
        label.setText(StringHelper.newBuilder("").append((10 * normaliser.percentSetting)).toString());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
