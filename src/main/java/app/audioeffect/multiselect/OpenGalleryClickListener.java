/*
 * Open gallery button handler for MultiSelectDialog. Like Cancel, it restores selectedSongs from
 * previousSelection and then calls the callback's onOpenGallery; with no callback it does nothing.
 */
package app.audioeffect.multiselect;

import android.content.DialogInterface;

public final class OpenGalleryClickListener implements DialogInterface.OnClickListener {
    public final MultiSelectDialog dialog;

    public OpenGalleryClickListener(MultiSelectDialog multiSelectDialog) {
        this.dialog = multiSelectDialog;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int ind) {
        MultiSelectDialog multiSelectDialog = this.dialog;
        MultiSelectDialog.Callback callback = multiSelectDialog.callback;
        if (callback != null) {
            // Clearing first keeps the restore from appending to toggles made in the dialog.
            multiSelectDialog.selectedSongs.clear();
            multiSelectDialog.selectedSongs.addAll(multiSelectDialog.previousSelection);
            multiSelectDialog.callback.onOpenGallery();
        }
    }
}
