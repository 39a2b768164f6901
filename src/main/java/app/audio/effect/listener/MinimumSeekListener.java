/*
 * Seek bar listener that stores the chosen minimum level in the static
 * AudioEffectDialog.minimumLevel and shows it in a label, keeping the level at 1 or above.
 */
package app.audio.effect.listener;

import android.widget.SeekBar;
import android.widget.TextView;

import app.text.StringHelper;

import com.welronor.bravevel.dialog.AudioEffectDialog;

public class MinimumSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final SeekBar bar;
    public final TextView label;

    public MinimumSeekListener(AudioEffectDialog audioEffectDialog, SeekBar seekBar, TextView textView) {
        this.bar = seekBar;
        this.label = textView;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (progress != 0) {
            AudioEffectDialog.minimumLevel = progress;
            StringHelper.appendAndSetText(StringHelper.newBuilder(""), AudioEffectDialog.minimumLevel, this.label);
            return;
        }
        // Zero is never stored: moving the bar to 0 sets it back to 1, which fires this listener
        // again with progress 1, so minimumLevel becomes 1 and the label updates.
        this.bar.setProgress(1);
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
