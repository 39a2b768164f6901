/*
 * Cancel button handler for MultiSelectDialog. It restores selectedSongs to previousSelection, the
 * list saved at the last accepted Done, and then calls the callback's onCancel.
 */
package app.audioeffect.multiselect;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener {
    public final MultiSelectDialog dialog;

    public CancelClickListener(MultiSelectDialog multiSelectDialog) {
        this.dialog = multiSelectDialog;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int ind) {
        MultiSelectDialog multiSelectDialog = this.dialog;
        MultiSelectDialog.Callback callback = multiSelectDialog.callback;
        // With no callback nothing is restored, so toggles made in the list stay in selectedSongs.
        if (callback != null) {
            multiSelectDialog.selectedSongs.clear();
            multiSelectDialog.selectedSongs.addAll(multiSelectDialog.previousSelection);
            multiSelectDialog.callback.onCancel();
        }
    }
}
