/*
 * Dialog button handler that passes the Context given at construction to DialogUtils.openFeedback
 * on click; the button index is ignored.
 */
package app.audio.effect.listener;

import android.content.Context;
import android.content.DialogInterface;

import app.util2.DialogUtils;
public final class StoragePermissionClickListener implements DialogInterface.OnClickListener {
    public final Context context;

    public StoragePermissionClickListener(Context context) {
        this.context = context;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int ind) {
        DialogUtils.openFeedback(this.context);
    }
}
