/*
 * When the song player dialog is dismissed, this makes the mixing screen's process button visible
 * again and deletes its output file, so the old result does not remain.
 */
package app.main.playback;

import android.content.DialogInterface;
import android.view.View;

import com.welronor.bravevel.mixing.mixinghelper.MixingAddSongSimple;

import app.util.MediaUtils;

public final class MixingDismissListener implements DialogInterface.OnDismissListener {
    public final SongPlayerDialog owner;
    public MixingDismissListener(SongPlayerDialog dialog){
        owner = dialog;
    }
    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (owner.callback != null) {
            // The callback must be a MixingDialogListener; any other type makes this cast throw a
            // ClassCastException.
            MixingAddSongSimple.MixingDialogListener listener = (MixingAddSongSimple.MixingDialogListener) owner.callback;
            listener.outer.processButton.setVisibility(View.VISIBLE);
            MediaUtils.deleteSongFile(listener.outer.outputPath, listener.outer);
        }
    }
}
