/*
 * Long-pressing the view selects filter 18 directly, the de-esser number used by
 * FilterGroupCheckListener, without going through the radio group.
 */
package app.bravevel.effects.listeners;

import android.view.View;

import com.welronor.bravevel.audio_effects.AudioEffects;

import app.util.MediaUtils;

public final class DeEsserLongClickListener implements View.OnLongClickListener {
    public final AudioEffects effects;

    public DeEsserLongClickListener(AudioEffects effects) {
        this.effects = effects;
    }

    @Override
    public boolean onLongClick(View view) {
        MediaUtils.hideKeyboard(effects, effects.fileNameEdit);
        // If audio is playing, the play button is tapped first.
        if (effects.player.isPlaying()) {
            effects.player.playButton.performClick();
        }
        effects.filterIndex = 18;
        effects.updateFilterView();
        // True marks the long press as handled, so no plain click fires after it.
        return true;
    }
}
