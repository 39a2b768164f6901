/*
 * Maps seek bar progress to the static offsetLevel by subtracting 30 and shows the result in the
 * given text view.
 */
package app.audio.effect.listener;

import android.widget.SeekBar;
import android.widget.TextView;

import app.text.StringHelper;

import com.welronor.bravevel.dialog.AudioEffectDialog;

public class OffsetSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final TextView valueText;

    /**
     * The dialog argument is not stored; only the text view is kept.
     */
    public OffsetSeekBarListener(AudioEffectDialog audioEffectDialog, TextView textView) {
        this.valueText = textView;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // the bar starts at -30
        AudioEffectDialog.offsetLevel = progress - 30;
        TextView textView = this.valueText;
        // The label shows the shifted value, so progress 0 reads -30 and progress 45 reads 15.
        // fromUser is never checked, so changes made in code update the field and label too.
        StringHelper.appendAndSetText(StringHelper.newBuilder(""), AudioEffectDialog.offsetLevel, textView);
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
