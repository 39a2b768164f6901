/*
 * On a long press, hides the keyboard, stops any playback, selects noise mode 7 on the QuanoVan
 * instance and has it process the requested mode.
 */
package quanovan.listeners;

import android.view.View;

import com.welronor.bravevel.noise.QuanoVan;

import app.util.MediaUtils;

public final class LongClickMode7Listener implements View.OnLongClickListener {

    public final QuanoVan remover;

    public LongClickMode7Listener(QuanoVan remover) {
        this.remover = remover;
    }

    public final boolean onLongClick(View v) {
        QuanoVan remover = this.remover;
        MediaUtils.hideKeyboard(remover, remover.filenameField);
        // The play button is clicked only while the player is playing, so its handler runs only
        // then.
        if (remover.player.isPlaying()) {
            remover.player.playButton.performClick();
        }
        remover.selectedNoiseMode = 7;
        remover.processRequestedMode();
        return true;
    }
}
