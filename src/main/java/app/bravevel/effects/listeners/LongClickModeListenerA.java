package app.bravevel.effects.listeners;

import android.view.View;

import app.util.MediaUtils;
import com.welronor.bravevel.audio_effects.AudioEffects;

/**
 * On long press, hides the keyboard, pauses playback if it is running, and switches to mode 11.
 */
public final class LongClickModeListenerA implements View.OnLongClickListener {

    public final AudioEffects audioEffectsActivity;

    public LongClickModeListenerA(AudioEffects audioEffectsActivity) {
        this.audioEffectsActivity = audioEffectsActivity;
    }

    @Override
    public final boolean onLongClick(View view) {

        AudioEffects audioEffects = audioEffectsActivity;

        // Hide keyboard and stop playback
        MediaUtils.hideKeyboard(audioEffects, audioEffects.fileNameEdit);

        // Playback is toggled off through the play button's own click, so the player UI stays in
        // step. This happens before updateFilterView runs.
        if (audioEffects.player.isPlaying()) {
            audioEffects.player.playButton.performClick();
        }

        // The mode must be set before updateFilterView, which reads it.
        audioEffects.filterIndex = 11;
        audioEffects.updateFilterView();

        return true;
    }
}
