/*
 * Long-pressing jumps to filter 14, the volume number used by the radio group. Like the other
 * long-click listeners, it hides the keyboard, taps play if audio is playing, redraws the panel
 * and consumes the press.
 */
package app.bravevel.effects.listeners;

import android.view.View;

import com.welronor.bravevel.audio_effects.AudioEffects;

import app.util.MediaUtils;

public final class VolumeLongClickListener implements View.OnLongClickListener {
    public final AudioEffects effects;

    public VolumeLongClickListener(AudioEffects effects) {
        this.effects = effects;
    }

    @Override
    public boolean onLongClick(View view) {
        MediaUtils.hideKeyboard(effects, effects.fileNameEdit);
        if (effects.player.isPlaying()) {
            effects.player.playButton.performClick();
        }
        effects.filterIndex = 14;
        effects.updateFilterView();
        return true;
    }
}
