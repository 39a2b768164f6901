/*
 * Maps a seek bar's position to a signed level stored in eqBand8 on the AudioEffects activity, and
 * shows that level in the paired text view on every progress change.
 */
package app.bravevel.effects.listeners;

import android.widget.SeekBar;
import android.widget.TextView;

import com.welronor.bravevel.audio_effects.AudioEffects;

import app.text.StringHelper;

public class LevelSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final AudioEffects effects;
    public final TextView view;

    public LevelSeekBarListener(AudioEffects effects, TextView view) {
        this.effects = effects;
        this.view = view;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Subtracting 20 centres the range on zero: progress 0 gives -20, progress 20 gives 0 and
        // progress 35 gives 15.
        effects.eqBand8 = progress - 20;
        StringHelper.appendAndSetText(StringHelper.newBuilder(""), effects.eqBand8, view);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
