/*
 * Seek bar listener that shows a speed factor in a label and stores nothing.
 */
package app.audio.effect.listener;

import android.widget.SeekBar;
import android.widget.TextView;

import app.util.MediaUtils;
import app.text.StringHelper;

public class SpeedSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final TextView label;

    public SpeedSeekListener(PreviewFragment previewFragment, TextView textView) {
        this.label = textView;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress maps to 1 + progress/100, so 50 gives 1.5 and 0 gives 1.0, before
        // MediaUtils.formatDecimal formats it. Float division keeps the fraction.
        this.label.setText(StringHelper.newBuilder("").append(MediaUtils.formatDecimal((progress / 100.0f) + 1.0f)).toString());
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
