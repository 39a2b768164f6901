/*
 * Handles a long press by hiding the keyboard for fileNameEdit, stopping playback if it is
 * running, then setting filterIndex to 13 and calling updateFilterView.
 */
package app.bravevel.effects.listeners;

import android.view.View;

import app.util.MediaUtils;
import com.welronor.bravevel.audio_effects.AudioEffects;

public final class LongClickModeListenerB implements View.OnLongClickListener {

    public final AudioEffects audioEffectsActivity;

    public LongClickModeListenerB(AudioEffects audioEffectsActivity) {
        this.audioEffectsActivity = audioEffectsActivity;
    }

    @Override
    public final boolean onLongClick(View view) {

        AudioEffects audioEffects = audioEffectsActivity;

        // Hide keyboard and stop playback
        MediaUtils.hideKeyboard(audioEffects, audioEffects.fileNameEdit);

        // The stop goes through playButton.performClick, so everything that button's click handler
        // does also runs.
        if (audioEffects.player.isPlaying()) {
            audioEffects.player.playButton.performClick();
        }

        // Set before updateFilterView, which acts on the current filter.
        audioEffects.filterIndex = 13;

        audioEffects.updateFilterView();

        // Returning true consumes the long press, so no ordinary click fires after it.
        return true;
    }
}
