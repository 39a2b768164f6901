/*
 * Stores a seek bar's raw progress in paramFour on the AudioEffects activity and shows that number
 * in the paired text view.
 */
package app.bravevel.effects.listeners;

import android.widget.SeekBar;
import android.widget.TextView;

import com.welronor.bravevel.audio_effects.AudioEffects;

import app.text.StringHelper;

public class ParamSeekBarListenerFour implements SeekBar.OnSeekBarChangeListener {
    public final AudioEffects effects;
    public final TextView view;

    public ParamSeekBarListenerFour(AudioEffects effects, TextView view) {
        this.effects = effects;
        this.view = view;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The value is taken as-is, with no shift, so it runs from 0 to the bar's maximum;
        // progress 7 stores 7.
        effects.paramFour = progress;
        // The label is filled from paramFour itself, so the text shows what was stored.
        StringHelper.appendAndSetText(StringHelper.newBuilder(""), effects.paramFour, view);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
