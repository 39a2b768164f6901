/*
 * Dialog button handler that drops the pending result, resets the selection and dismisses the
 * activity's dialogHolder, whichever button was pressed.
 */
package app.mixing.handlers;

import android.content.DialogInterface;

import com.welronor.bravevel.mixing.mixinghelper.MixingAddSongSimple;

public final class ResetDialogClickListener implements DialogInterface.OnClickListener {
    public final MixingAddSongSimple activity;

    public ResetDialogClickListener(MixingAddSongSimple activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        MixingAddSongSimple host = activity;
        // pendingResult is cleared before resetSelection runs.
        host.pendingResult = null;
        host.resetSelection();
        host.dialogHolder.dismiss();
    }
}
