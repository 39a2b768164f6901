/*
 * Seek-bar listener that copies the raw progress into the normaliser's decibel setting and has a
 * helper write it to the label with an offset of -70. The touch start and stop callbacks do
 * nothing.
 */
package app.normalise.listeners;

import android.widget.SeekBar;
import android.widget.TextView;

import app.text.StringHelper;

import com.welronor.bravevel.normalise.AudioNormalize;

public class DecibelSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final TextView label;
    public final AudioNormalize normaliser;

    public DecibelSeekListener(AudioNormalize normalise, TextView textViewValue) {
        this.normaliser = normalise;
        this.label = textViewValue;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        // Unlike the other seek listeners, progress 0 is kept as 0 here, because the display
        // offset, not this value, makes the scale.
        normaliser.decibelSetting = i;
        StringHelper.appendSumAndShow(normaliser.decibelSetting, -70, StringHelper.newBuilder(""), label);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
