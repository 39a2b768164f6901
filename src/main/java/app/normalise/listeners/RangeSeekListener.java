/*
 * Ties the range slider to AudioNormalize.rangeSetting and its label; because
 * ApplySongDialogListener reuses loudnormSong only while rangeSetting equals appliedRange, each
 * move decides whether the next apply reprocesses.
 */
package app.normalise.listeners;

import android.widget.SeekBar;
import android.widget.TextView;

import app.text.StringHelper;

import com.welronor.bravevel.normalise.AudioNormalize;

/**
 * Stores the raw progress in rangeSetting; the text shows it shifted by -99.
 */
public class RangeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final AudioNormalize normalize;
    public final TextView textView;

    public RangeSeekListener(AudioNormalize audioNormalize, TextView textView) {
        this.normalize = audioNormalize;
        this.textView = textView;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int n, boolean bl) {
        // Written on every change, user-made or not, since the fromUser flag is not read.
        this.normalize.rangeSetting = n;
        StringBuilder stringBuilder = StringHelper.newBuilder("");
        StringHelper.appendSumAndShow(normalize.rangeSetting, -99, stringBuilder, textView);
    }

    /**
     * No work at touch start or stop; all updates happen per progress step.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
