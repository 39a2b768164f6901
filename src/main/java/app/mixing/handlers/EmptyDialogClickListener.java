/*
 * No-op dialog button handler; the shared INSTANCE fills a required listener slot without any
 * action.
 */
package app.mixing.handlers;

import android.content.DialogInterface;

public final class EmptyDialogClickListener implements DialogInterface.OnClickListener {
    public static final EmptyDialogClickListener INSTANCE = new EmptyDialogClickListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
