/*
 * Keeps a seek bar off zero and mirrors its nonzero progress into the static clampLevel and a text
 * label.
 */
package app.audio.effect.listener;

import android.widget.SeekBar;
import android.widget.TextView;

import app.text.StringHelper;

import com.welronor.bravevel.dialog.AudioEffectDialog;

public class SeekBarClampListener implements SeekBar.OnSeekBarChangeListener {

    public final SeekBar targetSeekBar;

    public final TextView valueText;

    public SeekBarClampListener(AudioEffectDialog audioEffectDialog, SeekBar seekBar, TextView textView) {
        this.targetSeekBar = seekBar;
        this.valueText = textView;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // At progress 0 the target bar is pushed back to 1 and the method returns before storing
        // anything. If the target is the bar this listener is attached to, setProgress calls this
        // method again with 1, which then stores 1 and updates the label.
        if (progress == 0) {
            this.targetSeekBar.setProgress(1);
            return;
        }
        // clampLevel therefore only takes values of 1 or more from this listener.
        AudioEffectDialog.clampLevel = progress;
        TextView textView = this.valueText;
        StringHelper.appendAndSetText(StringHelper.newBuilder(""), AudioEffectDialog.clampLevel, textView);
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
