/*
 * A long press switches the activity to filter 19 after hiding the keyboard for fileNameEdit and
 * stopping playback that is running.
 */
package app.bravevel.effects.listeners;

import android.view.View;

import com.welronor.bravevel.audio_effects.AudioEffects;

import app.util.MediaUtils;

public final class ModeNineteenLongClickListener implements View.OnLongClickListener {
    public final AudioEffects effects;

    public ModeNineteenLongClickListener(AudioEffects effects) {
        this.effects = effects;
    }

    @Override
    public final boolean onLongClick(View v) {
        MediaUtils.hideKeyboard(effects,effects.fileNameEdit);
        if(effects.player.isPlaying())effects.player.playButton.performClick();
        // The index must be written before updateFilterView so the refresh shows 19.
        effects.filterIndex=19;
        effects.updateFilterView();
        // true consumes the long press.
        return true;
    }
}
