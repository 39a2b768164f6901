/*
 * Maps a seek bar's position to eqBand5 as a signed offset and shows that integer in the label.
 */
package app.bravevel.effects.listeners;

import android.widget.SeekBar;
import android.widget.TextView;

import com.welronor.bravevel.audio_effects.AudioEffects;

public class OffsetSeekListener2 implements SeekBar.OnSeekBarChangeListener {
    public final AudioEffects effects;
    public final TextView label;

    public OffsetSeekListener2(AudioEffects effects, TextView label) {
        this.effects = effects;
        this.label = label;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        AudioEffects fx = effects;
        // The position is shifted down by 20, so 0 gives -20, 20 gives 0 and 40 gives +20.
        fx.eqBand5 = progress - 20;
        label.setText("" + fx.eqBand5);
    }
    @Override public void onStartTrackingTouch(SeekBar seekBar) { }
    @Override public void onStopTrackingTouch(SeekBar seekBar) { }
}
