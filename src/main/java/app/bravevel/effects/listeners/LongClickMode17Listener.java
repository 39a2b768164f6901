/*
 * Long-press handler that hides the keyboard for the file-name field, clicks the play button if
 * the player is playing, then selects filter 17 and refreshes the filter view.
 */
package app.bravevel.effects.listeners;

import android.view.View;

import com.welronor.bravevel.audio_effects.AudioEffects;

import app.util.MediaUtils;

public final class LongClickMode17Listener implements View.OnLongClickListener {
    public final AudioEffects effects;

    public LongClickMode17Listener(AudioEffects effects) {
        this.effects = effects;
    }


    @Override
    public final boolean onLongClick(View v) {
        MediaUtils.hideKeyboard(effects, effects.fileNameEdit);
        if (effects.player.isPlaying()) {
            effects.player.playButton.performClick();
        }
        effects.filterIndex = 17;
        effects.updateFilterView();
        // Returning true marks the long press as consumed.
        return true;
    }
}
