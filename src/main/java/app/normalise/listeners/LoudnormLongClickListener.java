/*
 * Long-pressing selects filter 2 and runs applyFilter, after hiding the keyboard over the output
 * name field and clicking the play button while playback is running; the true result marks the
 * long click handled.
 */
package app.normalise.listeners;

import android.view.View;

import app.util.MediaUtils;

import com.welronor.bravevel.normalise.AudioNormalize;

public final class LoudnormLongClickListener implements View.OnLongClickListener {
    public final AudioNormalize normalize;

    public LoudnormLongClickListener(AudioNormalize normalize) {
        this.normalize = normalize;
    }

    @Override
    public final boolean onLongClick(View view) {
        AudioNormalize normalize = this.normalize;

        MediaUtils.hideKeyboard(normalize, normalize.outputNameEditText);
        if (normalize.player.isPlaying())
            normalize.player.playButton.performClick();

        // 2 matches the loudnorm button in FilterSelectListener.
        normalize.selectedOption = 2;
        normalize.applyFilter();
        return true;
    }
}
