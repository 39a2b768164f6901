/*
 * Seek bar handler that sets the screen's tempo from progress, raising anything under 1 to 1, and
 * shows the tempo on the label.
 */
package app.bravevel.effects.listeners;

import android.widget.SeekBar;
import android.widget.TextView;

import com.welronor.bravevel.audio_effects.AudioEffects;

import app.text.StringHelper;

public class TempoSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final AudioEffects effects;
    public final TextView label;

    public TempoSeekBarListener(AudioEffects effects, TextView label) {
        this.effects = effects;
        this.label = label;
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // E.g. progress 0 gives tempo 1, while 40 gives 40.
        if (progress < 1) {
            progress = 1;
        }
        effects.tempo = progress;
        // Uses the stored tempo, so the label shows the raised value rather than the raw progress.
        StringHelper.appendAndSetText(StringHelper.newBuilder(""), effects.tempo, label);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
