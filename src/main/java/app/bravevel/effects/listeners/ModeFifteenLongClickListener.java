/*
 * A long press switches the activity to filter 15: it hides the keyboard for fileNameEdit, stops
 * running playback through the play button, then sets filterIndex and refreshes the filter view.
 */
package app.bravevel.effects.listeners;

import android.view.View;

import com.welronor.bravevel.audio_effects.AudioEffects;

import app.util.MediaUtils;

public final class ModeFifteenLongClickListener implements View.OnLongClickListener {
    public final AudioEffects effects;

    public ModeFifteenLongClickListener(AudioEffects effects) {
        this.effects = effects;
    }

    @Override
    public final boolean onLongClick(View v) {
        MediaUtils.hideKeyboard(effects,effects.fileNameEdit);
        if(effects.player.isPlaying())effects.player.playButton.performClick();
        effects.filterIndex=15;
        effects.updateFilterView();
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
