/*
 * Keeps paramTwo on the AudioEffects activity equal to the seek bar's raw progress and shows it in
 * the paired text view.
 */
package app.bravevel.effects.listeners;

import android.widget.SeekBar;
import android.widget.TextView;

import com.welronor.bravevel.audio_effects.AudioEffects;

import app.text.StringHelper;

public class ParamSeekBarListenerTwo implements SeekBar.OnSeekBarChangeListener {
    public final AudioEffects effects;
    public final TextView view;

    public ParamSeekBarListenerTwo(AudioEffects effects, TextView view) {
        this.effects = effects;
        this.view = view;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The progress is stored directly with no offset: progress 3 stores 3.
        effects.paramTwo = progress;
        // The label is set from paramTwo after the store, so both hold one value.
        StringHelper.appendAndSetText(StringHelper.newBuilder(""), effects.paramTwo, view);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
