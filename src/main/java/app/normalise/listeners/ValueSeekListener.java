/*
 * Seek-bar listener that stores the normaliser's value setting and shows it unchanged in the
 * label; the touch callbacks do nothing.
 */
package app.normalise.listeners;

import android.widget.SeekBar;
import android.widget.TextView;

import app.text.StringHelper;

import com.welronor.bravevel.normalise.AudioNormalize;

public class ValueSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final TextView label;
    public final AudioNormalize normaliser;

    public ValueSeekListener(AudioNormalize activity, TextView textViewValue) {
        this.normaliser = activity;
        this.label = textViewValue;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        // Progress 0 is raised to 1, so the value is never 0. For example, progress 0 shows 1 and
        // progress 9 shows 9.
        normaliser.valueSetting = (i == 0) ? 1 : i;
        StringHelper.appendAndSetText(StringHelper.newBuilder(""), normaliser.valueSetting, label);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

}
