/*
 * Seek-bar listener that stores a range setting of at least 1 and shows the odd width it gives in
 * the label.
 */
package app.normalise.listeners;

import android.widget.SeekBar;
import android.widget.TextView;

import app.text.StringHelper;

import com.welronor.bravevel.normalise.AudioNormalize;

public class OddRangeSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final TextView label;
    public final AudioNormalize normaliser;

    public OddRangeSeekListener(AudioNormalize normaliser, TextView textViewValue) {
        this.normaliser = normaliser;
        this.label = textViewValue;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        // Progress 0 becomes 1, so the smallest width shown is 3.
        normaliser.oddRangeSetting = (i == 0) ? 1 : i;
        // The label shows 2n+1, which is always odd. For example, a stored 1 shows 3 and a stored
        // 4 shows 9.
        label.setText(StringHelper.newBuilder("").append(2 * normaliser.oddRangeSetting + 1).toString());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
