/*
 * Seek bar listener that stores the raw progress in the static AudioEffectDialog.volumeLevel and
 * shows a derived value in a label.
 */
package app.audio.effect.listener;

import android.widget.SeekBar;
import android.widget.TextView;

import app.text.StringHelper;

import com.welronor.bravevel.dialog.AudioEffectDialog;

public class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final TextView label;

    public VolumeSeekListener(AudioEffectDialog audioEffectDialog, TextView textView) {
        this.label = textView;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The stored level is the unshifted progress. Only the label text goes through
        // StringHelper.appendSumAndShow with an offset of -60.
        AudioEffectDialog.volumeLevel = progress;
        StringBuilder sb = StringHelper.newBuilder("");
        StringHelper.appendSumAndShow(AudioEffectDialog.volumeLevel, -60, sb, this.label);
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
