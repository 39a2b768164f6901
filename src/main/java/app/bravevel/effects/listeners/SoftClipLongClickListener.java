/*
 * Long-pressing the view selects filter 16 directly, the soft-clip number from
 * FilterGroupCheckListener, and redraws the filter panel.
 */
package app.bravevel.effects.listeners;

import android.view.View;

import com.welronor.bravevel.audio_effects.AudioEffects;

import app.util.MediaUtils;

public final class SoftClipLongClickListener implements View.OnLongClickListener {
    public final AudioEffects effects;

    public SoftClipLongClickListener(AudioEffects effects) {
        this.effects = effects;
    }

    @Override
    public boolean onLongClick(View view) {
        MediaUtils.hideKeyboard(effects, effects.fileNameEdit);
        // The play button is tapped first if audio is playing.
        if (effects.player.isPlaying()) {
            effects.player.playButton.performClick();
        }
        effects.filterIndex = 16;
        effects.updateFilterView();
        // Returning true consumes the long press, so no plain click follows.
        return true;
    }
}
