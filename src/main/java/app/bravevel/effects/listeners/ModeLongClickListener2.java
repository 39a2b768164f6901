/*
 * Makes a long press select filter 22 after dismissing the keyboard and stopping any playback.
 */
package app.bravevel.effects.listeners;

import android.view.View;

import com.welronor.bravevel.audio_effects.AudioEffects;

import app.util.MediaUtils;

public final class ModeLongClickListener2 implements View.OnLongClickListener {
    public final AudioEffects effects;
    public ModeLongClickListener2(AudioEffects effects) {
        this.effects = effects;
    }
    @Override public boolean onLongClick(View v) {
        AudioEffects fx = effects;
        MediaUtils.hideKeyboard(fx, fx.fileNameEdit);
        if (fx.player.isPlaying()) {
            // Playback is stopped by clicking the play button, so the player's own stop path runs.
            fx.player.playButton.performClick();
        }
        fx.filterIndex = 22;
        fx.updateFilterView();
        // Returning true consumes the long press.
        return true;
    }
}
