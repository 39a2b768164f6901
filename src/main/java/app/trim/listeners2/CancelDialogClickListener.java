/*
 * Shared, stateless dialog button listener that cancels the dialog it was clicked in, which also
 * fires that dialog's cancel listener if one is set.
 */
package app.trim.listeners2;

import android.content.DialogInterface;

import com.welronor.bravevel.trim_new.TrimActivitySingleWave;

public final class CancelDialogClickListener implements DialogInterface.OnClickListener {
    public static final CancelDialogClickListener INSTANCE = new CancelDialogClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int tag = TrimActivitySingleWave.sTag;
        dialogInterface.cancel();
    }
}
