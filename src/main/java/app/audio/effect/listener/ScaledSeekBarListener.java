/*
 * Stores seek bar progress multiplied by 100 in the static valueTimesHundred and writes that
 * number into the given text view.
 */
package app.audio.effect.listener;

import android.widget.SeekBar;
import android.widget.TextView;

import app.text.StringHelper;

import com.welronor.bravevel.dialog.AudioEffectDialog;

public class ScaledSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final TextView valueText;

    public ScaledSeekBarListener(AudioEffectDialog audioEffectDialog, TextView textView) {
        this.valueText = textView;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress 0 is treated as 1, so the stored value never drops below 100. For example, 0
        // gives 100, 1 gives 100 and 7 gives 700. The bar itself stays at 0.
        if (progress == 0) {
            AudioEffectDialog.valueTimesHundred = 100;
        } else {
            AudioEffectDialog.valueTimesHundred = progress * 100;
        }
        TextView textView = this.valueText;
        // The label shows the scaled integer rather than the raw progress. fromUser is not
        // checked, so changes made in code update the label as well.
        StringHelper.appendAndSetText(StringHelper.newBuilder(""), AudioEffectDialog.valueTimesHundred, textView);
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
