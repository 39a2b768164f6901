/*
 * Seek bar handler that maps progress onto a signed eqBand18 value and shows that value on the
 * label.
 */
package app.bravevel.effects.listeners;

import android.widget.SeekBar;
import android.widget.TextView;

import com.welronor.bravevel.audio_effects.AudioEffects;

import app.text.StringHelper;

public class Param6SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final AudioEffects effects;
    public final TextView label;

    public Param6SeekBarListener(AudioEffects effects, TextView label) {
        this.effects = effects;
        this.label = label;
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Shifts by 20, so progress 0 gives -20, 20 gives 0 and 38 gives 18.
        effects.eqBand18 = progress - 20;
        // The label shows the shifted value read back from the field, not the raw progress.
        StringHelper.appendAndSetText(StringHelper.newBuilder(""), effects.eqBand18, label);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
