/*
 * Handles a long press by hiding the keyboard for fileNameEdit, stopping playback when it is
 * running, then switching filterIndex to 2 and refreshing with updateFilterView.
 */
package app.bravevel.effects.listeners;

import android.view.View;

import app.util.MediaUtils;
import com.welronor.bravevel.audio_effects.AudioEffects;

public final class LongClickModeListenerE implements View.OnLongClickListener {

    public final AudioEffects audioEffectsActivity;

    public LongClickModeListenerE(AudioEffects audioEffectsActivity) {
        this.audioEffectsActivity = audioEffectsActivity;
    }

    @Override
    public final boolean onLongClick(View view) {

        AudioEffects audioEffects = audioEffectsActivity;

        MediaUtils.hideKeyboard(audioEffects, audioEffects.fileNameEdit);

        // Only a playing player is clicked, and the stop runs through the play button's own click
        // handler.
        if (audioEffects.player.isPlaying()) {
            audioEffects.player.playButton.performClick();
        }

        // Must be assigned before updateFilterView reads it.
        audioEffects.filterIndex = 2;

        audioEffects.updateFilterView();

        // True marks the long press as handled, so no regular click follows.
        return true;
    }
}
