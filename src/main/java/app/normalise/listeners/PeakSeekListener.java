package app.normalise.listeners;

import android.widget.SeekBar;
import android.widget.TextView;

import app.text.StringHelper;

import com.welronor.bravevel.normalise.AudioNormalize;

/**
 * Stores the seek value in peakSetting and shows it as text.
 */
public class PeakSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final AudioNormalize normalize;
    public final TextView textView;

    public PeakSeekListener(AudioNormalize normalize, TextView textView) {
        this.normalize = normalize;
        this.textView = textView;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int n, boolean bl) {
        // zero is not allowed, the minimum is one
        if (n == 0)
            n = 1;

        // peakSetting is one at least, so the value shown never reads zero.
        this.normalize.peakSetting = n;
        StringHelper.appendAndSetText(StringHelper.newBuilder(""), normalize.peakSetting, textView);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
