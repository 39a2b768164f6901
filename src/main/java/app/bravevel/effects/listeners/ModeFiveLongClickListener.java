/*
 * A long press switches the activity to filter 5 after hiding the keyboard for fileNameEdit and
 * stopping playback that is running.
 */
package app.bravevel.effects.listeners;

import android.view.View;

import com.welronor.bravevel.audio_effects.AudioEffects;

import app.util.MediaUtils;

public final class ModeFiveLongClickListener implements View.OnLongClickListener {
    public final AudioEffects effects;

    public ModeFiveLongClickListener(AudioEffects effects) {
        this.effects = effects;
    }

    @Override
    public final boolean onLongClick(View v) {
        MediaUtils.hideKeyboard(effects,effects.fileNameEdit);
        if(effects.player.isPlaying())effects.player.playButton.performClick();
        // filterIndex is set before updateFilterView, so the refreshed view is for 5.
        effects.filterIndex=5;
        effects.updateFilterView();
        // true marks the long press as consumed.
        return true;
    }
}
