package app.trim.listeners;

import android.content.DialogInterface;

import app.text.StringHelper;

/**
 * Forwards the confirmed duration values from the dialog's input fields to the
 * registered {@link TrimDurationDialog.DurationSetListener}. If no listener is
 * registered the confirm action is silently ignored.
 */
public final class RangeConfirmDialogListener implements DialogInterface.OnClickListener {

    public final TrimDurationDialog dialog;

    public RangeConfirmDialogListener(TrimDurationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        TrimDurationDialog dlg = dialog;
        TrimDurationDialog.DurationSetListener listener = dlg.listener;
        // Fields are parsed only when a listener exists, so bad input without a listener never
        // throws.
        if (listener != null) {
            long hours = StringHelper.parseLongText(dlg.hourInput);
            long minutes = StringHelper.parseLongText(dlg.minuteInput);
            // Seconds are parsed as a double, so fractional input is allowed. An empty or
            // non-numeric field throws NumberFormatException here.
            double seconds = Double.parseDouble(dlg.secondInput.getText().toString());
            long millis = StringHelper.parseLongText(dlg.millisInput);
            listener.onDurationSet(hours, minutes, seconds, millis, dlg.isSelectionLocked);
        }
    }
}
