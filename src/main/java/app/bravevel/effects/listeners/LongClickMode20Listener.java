/*
 * Long-press handler that hides the file-name keyboard, clicks the play button while the player is
 * playing, then sets filter 20 and refreshes the filter view.
 */
package app.bravevel.effects.listeners;

import android.view.View;

import com.welronor.bravevel.audio_effects.AudioEffects;

import app.util.MediaUtils;

public final class LongClickMode20Listener implements View.OnLongClickListener {
    public final AudioEffects effects;

    public LongClickMode20Listener(AudioEffects effects) {
        this.effects = effects;
    }


    @Override
    public final boolean onLongClick(View v) {
        MediaUtils.hideKeyboard(effects, effects.fileNameEdit);
        if (effects.player.isPlaying()) {
            effects.player.playButton.performClick();
        }
        effects.filterIndex = 20;
        effects.updateFilterView();
        // Returning true marks the long press as consumed.
        return true;
    }
}
