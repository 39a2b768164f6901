/*
 * Seek bar handler that copies progress into offsetLevel and rebuilds the label text through
 * StringHelper.
 */
package app.bravevel.effects.listeners;

import android.widget.SeekBar;
import android.widget.TextView;

import com.welronor.bravevel.audio_effects.AudioEffects;

import app.text.StringHelper;

public class Param2SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final AudioEffects effects;
    public final TextView label;

    public Param2SeekBarListener(AudioEffects effects, TextView label) {
        this.effects = effects;
        this.label = label;
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        effects.offsetLevel = progress;
        // The -60 goes only to appendSumAndShow with a fresh empty builder; offsetLevel itself
        // keeps the raw progress, e.g. progress 60 is stored as 60.
        StringHelper.appendSumAndShow(effects.offsetLevel, -60, StringHelper.newBuilder(""), label);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
