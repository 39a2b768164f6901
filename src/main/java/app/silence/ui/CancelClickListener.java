/*
 * Dialog button handler that calls onDialogAccepted on the silence remover and then cancels the
 * dialog.
 */
package app.silence.ui;

import android.content.DialogInterface;

import com.welronor.bravevel.silence.SilenceRemover;

public final class CancelClickListener implements DialogInterface.OnClickListener {
    public final SilenceRemover remover;

    public CancelClickListener(SilenceRemover remover) {
        this.remover = remover;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i2) {
        // The remover is notified before the dialog is cancelled.
        this.remover.onDialogAccepted();
        dialogInterface.cancel();
    }
}
