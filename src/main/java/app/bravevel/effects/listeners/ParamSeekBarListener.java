/*
 * Copies a seek bar's raw progress into paramOne on the AudioEffects activity and writes the
 * number into the paired text view.
 */
package app.bravevel.effects.listeners;

import android.widget.SeekBar;
import android.widget.TextView;

import com.welronor.bravevel.audio_effects.AudioEffects;

import app.text.StringHelper;

public class ParamSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final AudioEffects effects;
    public final TextView view;

    public ParamSeekBarListener(AudioEffects effects, TextView view) {
        this.effects = effects;
        this.view = view;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // No offset is applied, unlike the level listeners, so progress 12 stores 12.
        effects.paramOne = progress;
        // The text is built from the stored field rather than from progress, so the label and
        // field agree.
        StringHelper.appendAndSetText(StringHelper.newBuilder(""), effects.paramOne, view);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
