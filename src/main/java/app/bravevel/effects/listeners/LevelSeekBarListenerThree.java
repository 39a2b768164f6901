/*
 * Stores a signed level in eqBand10 from the seek bar's position and writes the same number into
 * the paired text view each time the progress changes.
 */
package app.bravevel.effects.listeners;

import android.widget.SeekBar;
import android.widget.TextView;

import com.welronor.bravevel.audio_effects.AudioEffects;

import app.text.StringHelper;

public class LevelSeekBarListenerThree implements SeekBar.OnSeekBarChangeListener {
    public final AudioEffects effects;
    public final TextView view;

    public LevelSeekBarListenerThree(AudioEffects effects, TextView view) {
        this.effects = effects;
        this.view = view;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The offset of 20 puts zero in the middle: progress 0 stores -20, progress 20 stores 0
        // and progress 40 stores 20.
        effects.eqBand10 = progress - 20;
        StringHelper.appendAndSetText(StringHelper.newBuilder(""), effects.eqBand10, view);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
