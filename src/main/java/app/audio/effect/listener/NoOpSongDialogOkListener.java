/*
 * Handles a dialog button click that changes no state; it only reads the static song into a local.
 */
package app.audio.effect.listener;

import android.content.DialogInterface;

import com.welronor.bravevel.dialog.AudioEffectDialog;
import com.welronor.bravevel.pojo.Song;

public final class NoOpSongDialogOkListener implements DialogInterface.OnClickListener {
    /**
     * A shared singleton, because the listener holds no per-dialog state.
     */
    public static final NoOpSongDialogOkListener instance = new NoOpSongDialogOkListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Song song = AudioEffectDialog.song;
    }
}
