/*
 * A long press selects filter 1: the keyboard for fileNameEdit is hidden, running playback is
 * stopped, then filterIndex is set and the filter view refreshed.
 */
package app.bravevel.effects.listeners;

import android.view.View;

import com.welronor.bravevel.audio_effects.AudioEffects;

import app.util.MediaUtils;

public final class ModeOneLongClickListener implements View.OnLongClickListener {
    public final AudioEffects effects;

    public ModeOneLongClickListener(AudioEffects effects) {
        this.effects = effects;
    }

    @Override
    public final boolean onLongClick(View v) {
        AudioEffects activity =effects;
        MediaUtils.hideKeyboard(activity,activity.fileNameEdit);
        // The play button is clicked only while playing, so a stopped player stays stopped.
        if(activity.player.isPlaying())activity.player.playButton.performClick();
        activity.filterIndex=1;
        activity.updateFilterView();
        // Returning true consumes the long press.
        return true;
    }
}
