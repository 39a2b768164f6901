/*
 * On save this disables the button and returns early if the storage check with 200 fails. Then it
 * hides the keyboard, stops playback, fills an empty name with the default, builds a wav output
 * path and starts the BrariLor.Progress task.
 */
package e.g.a.brarilor;

import app.text.StringHelper;

import android.view.View;

import com.welronor.bravevel.speed_changer.BrariLor;

import app.util.MediaUtils;

/**
 * Handles the save action in BrariLor.
 */
public final class BrariLorApplyListener implements View.OnClickListener {

    public final BrariLor brariLor;

    public BrariLorApplyListener(BrariLor brariLor) {
        this.brariLor = brariLor;
    }

    @Override
    public void onClick(View v) {
        final BrariLor sc = brariLor;

        MediaUtils.disableViewAndRun(sc.saveButton, sc);

        if (!MediaUtils.checkStorageSpace(sc, 200L, false)) {
            return;
        }

        MediaUtils.hideKeyboard(sc, sc.outputNameEditText);

        // Playback is stopped by clicking the player's own play button, which toggles it.
        if (sc.playerView.isPlaying()) {
            sc.playerView.playButton.performClick();
        }

        // An empty name is replaced by defaultOutputName before formatEditText builds the output
        // path from the field.
        if (StringHelper.isTextEqual(sc.outputNameEditText, "")) {
            sc.outputNameEditText.setText(sc.defaultOutputName);
        }
        sc.outputNameEditText.setError(null);

        String outputFileExtension = "wav";
        sc.outputPath = StringHelper.formatEditText(sc.outputNameEditText, outputFileExtension, "变声变速");

        new BrariLor.Progress(sc).execute(new String[0]);
    }
}
