/*
 * On a long press, hides the keyboard, halts playback if needed, stores noise mode 4 on the
 * QuanoVan instance and then has it process the requested mode.
 */
package quanovan.listeners;

import android.view.View;

import com.welronor.bravevel.noise.QuanoVan;

import app.util.MediaUtils;

public final class LongClickMode4Listener implements View.OnLongClickListener {

    public final QuanoVan remover;

    public LongClickMode4Listener(QuanoVan remover) {
        this.remover = remover;
    }

    public final boolean onLongClick(View v) {
        QuanoVan remover = this.remover;
        MediaUtils.hideKeyboard(remover, remover.filenameField);
        // Playback is halted by clicking the play button, and only when the player reports it is
        // playing.
        if (remover.player.isPlaying()) {
            remover.player.playButton.performClick();
        }
        remover.selectedNoiseMode = 4;
        remover.processRequestedMode();
        return true;
    }
}
