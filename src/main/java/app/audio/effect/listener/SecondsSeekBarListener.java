/*
 * Stores seek bar progress multiplied by 1000 in the static valueTimesThousand and shows that
 * number in the given text view.
 */
package app.audio.effect.listener;

import android.widget.SeekBar;
import android.widget.TextView;

import app.text.StringHelper;

import com.welronor.bravevel.dialog.AudioEffectDialog;

public class SecondsSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final TextView valueText;

    /**
     * Only the text view is kept; the dialog argument is not stored.
     */
    public SecondsSeekBarListener(AudioEffectDialog audioEffectDialog, TextView textView) {
        this.valueText = textView;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress 0 is treated as 1, so the value never falls below 1000. For example, 0 gives
        // 1000, 1 gives 1000 and 3 gives 3000. The bar's own position is left at 0.
        if (progress == 0) {
            AudioEffectDialog.valueTimesThousand = 1000;
        } else {
            AudioEffectDialog.valueTimesThousand = progress * 1000;
        }
        TextView textView = this.valueText;
        StringHelper.appendAndSetText(StringHelper.newBuilder(""), AudioEffectDialog.valueTimesThousand, textView);
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
