/*
 * Starts saving the processed audio when the process button is tapped, but only after
 * MediaUtils.checkStorageSpace returns true for the value 200.
 */
package app.brarilor.listeners;

import android.view.View;

import com.welronor.bravevel.pro_speed_changer.ProBrariLor;

import app.text.StringHelper;
import app.util.MediaUtils;

public final class ProcessClickListener implements View.OnClickListener {
    public final ProBrariLor changer;

    public ProcessClickListener(ProBrariLor changer) {
        this.changer = changer;
    }

    @Override
    public final void onClick(View view) {
        ProBrariLor changer = this.changer;
        MediaUtils.disableViewAndRun(changer.processButton, changer);
        if (MediaUtils.checkStorageSpace(changer, 200L, false)) {
            MediaUtils.hideKeyboard(changer, changer.nameField);
            // While the player is playing, clicking its play button runs that button's own handler
            // before processing begins.
            if (changer.player.isPlaying()) {
                changer.player.playButton.performClick();
            }
            if (StringHelper.isTextEqual(changer.nameField, "")) {
                changer.nameField.setText(changer.defaultName);
            }
            changer.nameField.setError(null);
            // An empty field was filled with defaultName above, so formatEditText builds
            // outputPath from that name in that case; "wav" is passed as the extension argument.
            changer.outputPath = StringHelper.formatEditText(changer.nameField, "wav", "变声变速");
            new ProBrariLor.Progress(changer).execute(new String[0]);
        }
    }
}
