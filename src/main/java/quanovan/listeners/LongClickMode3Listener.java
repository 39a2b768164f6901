/*
 * On a long press, hides the keyboard, stops any running playback, selects noise mode 3 on the
 * QuanoVan instance and asks it to process that mode.
 */
package quanovan.listeners;

import android.view.View;

import com.welronor.bravevel.noise.QuanoVan;

import app.util.MediaUtils;

public final class LongClickMode3Listener implements View.OnLongClickListener {

    public final QuanoVan remover;

    public LongClickMode3Listener(QuanoVan remover) {
        this.remover = remover;
    }

    public final boolean onLongClick(View v) {
        QuanoVan remover = this.remover;
        MediaUtils.hideKeyboard(remover, remover.filenameField);
        // The play button click is sent only while playing, so a stopped player gets no click.
        if (remover.player.isPlaying()) {
            remover.player.playButton.performClick();
        }
        remover.selectedNoiseMode = 3;
        remover.processRequestedMode();
        return true;
    }
}
