/*
 * Keeps the loudness slider, its label and AudioNormalize.loudnessSetting in step;
 * ApplySongDialogListener compares that setting with appliedLoudness, so moving the slider stops
 * the cached loudnorm result from being reused.
 */
package app.normalise.listeners;

import android.widget.SeekBar;
import android.widget.TextView;

import app.text.StringHelper;

import com.welronor.bravevel.normalise.AudioNormalize;

/**
 * Stores the raw progress in loudnessSetting and shows it shifted by -9.
 */
public class LoudnessSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final AudioNormalize normalize;
    public final TextView textView;

    public LoudnessSeekListener(AudioNormalize audioNormalize, TextView textView) {
        this.normalize = audioNormalize;
        this.textView = textView;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int n, boolean bl) {
        // The fromUser flag (bl) is not read, so progress set in code also updates the setting and
        // the label.
        this.normalize.loudnessSetting = n;
        StringBuilder stringBuilder = StringHelper.newBuilder("");
        StringHelper.appendSumAndShow(normalize.loudnessSetting, -9, stringBuilder, textView);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

}
