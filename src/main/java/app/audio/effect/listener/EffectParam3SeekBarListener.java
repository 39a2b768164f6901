/*
 * Copies seek bar progress into AudioEffectDialog's static effectParam3 and shows that value in a
 * label.
 */
package app.audio.effect.listener;

import android.widget.SeekBar;
import android.widget.TextView;

import app.text.StringHelper;
import com.welronor.bravevel.dialog.AudioEffectDialog;

public class EffectParam3SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final TextView label;

    public EffectParam3SeekBarListener(AudioEffectDialog dialog, TextView label) {
        this.label = label;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        // The raw progress is stored without scaling or clamping, so the field keeps whatever
        // range the seek bar allows.
        AudioEffectDialog.effectParam3 = i;
        TextView textView = label;
        // The text is built from an empty builder plus the value just stored, so the label always
        // matches the static field.
        StringHelper.appendAndSetText(StringHelper.newBuilder(""), AudioEffectDialog.effectParam3, textView);
    }
}
