/*
 * Turns a dialog button press into a call to the mixing activity's onDialogConfirmed.
 */
package app.mixing.handlers;

import android.content.DialogInterface;

import com.welronor.bravevel.mixing.mixinghelper.MixingAddSongSimple;

public final class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
    public final MixingAddSongSimple mixing;

    public ConfirmDialogClickListener(MixingAddSongSimple mixing) {
        this.mixing = mixing;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The which index is ignored, so any button this listener is attached to confirms.
        mixing.onDialogConfirmed();
    }
}
