/*
 * Shared stateless button handler that only dismisses the dialog it is attached to; it holds no
 * fields, so one INSTANCE can be reused everywhere.
 */
package app.audio.multiconvert;

import android.content.DialogInterface;

public final class MultiDismissListener implements DialogInterface.OnClickListener {
    public static final MultiDismissListener INSTANCE = new MultiDismissListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
