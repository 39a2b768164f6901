/*
 * Handles the confirmation dialog's positive button by calling onFinish on the dialog's current
 * callback, with any exception swallowed, so the host learns that the action was confirmed.
 */
package app.tag.dialog;

import android.content.DialogInterface;

/**
 * Positive button of the message dialog
 */
public final class ResetListener implements DialogInterface.OnClickListener
{
    public final SearchDialogFragment dialog;

    public ResetListener(final SearchDialogFragment dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dia, int which)
    {
        try {
            dialog.callback.onFinish();
        } catch (Throwable ignored) {
        }
    }
}
