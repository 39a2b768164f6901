/*
 * A long press selects filter 23 on the held activity. It first hides the keyboard for
 * fileNameEdit, then stops running playback, then sets filterIndex and refreshes the filter view.
 */
package app.bravevel.effects.listeners;

import android.view.View;

import com.welronor.bravevel.audio_effects.AudioEffects;

import app.util.MediaUtils;

public final class ModeTwentyThreeLongClickListener implements View.OnLongClickListener {
    public final AudioEffects effects;

    public ModeTwentyThreeLongClickListener(AudioEffects effects) {
        this.effects = effects;
    }

    @Override
    public final boolean onLongClick(View v) {
        // The keyboard goes away first so it does not cover the options that follow.
        MediaUtils.hideKeyboard(effects,effects.fileNameEdit);
        // Playback is paused before the options show; the order matters because updateFilterView
        // reads filterIndex.
        if(effects.player.isPlaying())effects.player.playButton.performClick();
        effects.filterIndex=23;
        effects.updateFilterView();
        // Returning true consumes the long press so no ordinary click fires.
        return true;
    }
}
