/*
 * Long-pressing the view jumps straight to filter 8, the number FilterGroupCheckListener gives the
 * compressor radio button, and then redraws the filter panel.
 */
package app.bravevel.effects.listeners;

import android.view.View;

import com.welronor.bravevel.audio_effects.AudioEffects;

import app.util.MediaUtils;

public final class CompressorLongClickListener implements View.OnLongClickListener {
    public final AudioEffects effects;

    public CompressorLongClickListener(AudioEffects effects) {
        this.effects = effects;
    }

    @Override
    public boolean onLongClick(View view) {
        MediaUtils.hideKeyboard(effects, effects.fileNameEdit);
        // While audio is playing, the play button is tapped before the filter changes.
        if (effects.player.isPlaying()) {
            effects.player.playButton.performClick();
        }
        effects.filterIndex = 8;
        effects.updateFilterView();
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
