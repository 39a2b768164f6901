/*
 * On a long click, hides the keyboard for the output name field, clicks the play button if the
 * player is playing, then selects filter 1 and calls applyFilter; returning true consumes the
 * event.
 */
package app.normalise.listeners;

import android.view.View;

import app.util.MediaUtils;

import com.welronor.bravevel.normalise.AudioNormalize;

public final class DynaudnormLongClickListener implements View.OnLongClickListener {
    public final AudioNormalize normalize;

    public DynaudnormLongClickListener(AudioNormalize normalize) {
        this.normalize = normalize;
    }

    @Override
    public final boolean onLongClick(View view) {
        AudioNormalize normalize = this.normalize;

        MediaUtils.hideKeyboard(normalize, normalize.outputNameEditText);
        if (normalize.player.isPlaying())
            normalize.player.playButton.performClick();

        // 1 is the dynaudnorm index in FilterSelectListener's mapping.
        normalize.selectedOption = 1;
        normalize.applyFilter();
        return true;
    }
}
