/*
 * Links the seek bar for band 11 to the equalizer: each progress change turns the position into a
 * signed gain, stores it in band11Gain, shows it in the label and passes it to equalizerEngine for
 * band 11.
 */
package app.equalizer.listeners;

import android.widget.SeekBar;
import android.widget.TextView;

import app.text.StringHelper;

import com.welronor.bravevel.equalizer.ProEqualizer;

public class EqBand11SeekListener implements SeekBar.OnSeekBarChangeListener {
    public final ProEqualizer equalizer;
    public final TextView label;

    public EqBand11SeekListener(ProEqualizer equalizer, TextView label) {
        this.equalizer = equalizer;
        this.label = label;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
        // Offset by 40 so progress 40 means 0: progress 0 gives -40, progress 48 gives 8.
        equalizer.band11Gain = progress - 40;
        StringHelper.appendAndSetText(StringHelper.newBuilder(""), equalizer.band11Gain, label);
        equalizer.equalizerEngine.setEqualizer(11, equalizer.band11Gain);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

}
