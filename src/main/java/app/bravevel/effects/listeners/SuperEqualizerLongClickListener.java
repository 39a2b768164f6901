/*
 * A long press sets filterIndex to 12, the super-equalizer number in FilterGroupCheckListener. It
 * hides the keyboard and taps the play button if audio is playing, then redraws the panel and
 * returns true to consume the press.
 */
package app.bravevel.effects.listeners;

import android.view.View;

import com.welronor.bravevel.audio_effects.AudioEffects;

import app.util.MediaUtils;

public final class SuperEqualizerLongClickListener implements View.OnLongClickListener {
    public final AudioEffects effects;

    public SuperEqualizerLongClickListener(AudioEffects effects) {
        this.effects = effects;
    }

    @Override
    public boolean onLongClick(View view) {
        MediaUtils.hideKeyboard(effects, effects.fileNameEdit);
        if (effects.player.isPlaying()) {
            effects.player.playButton.performClick();
        }
        effects.filterIndex = 12;
        effects.updateFilterView();
        return true;
    }
}
