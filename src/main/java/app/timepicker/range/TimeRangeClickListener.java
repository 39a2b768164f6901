/*
 * Reads each picker's current index when OK is pressed and passes the hour, minute and second
 * indexes, with 0 milliseconds, to the callback given to the dialog.
 */
package app.timepicker.range;

import android.content.DialogInterface;

/** OK button callback. */
public final class TimeRangeClickListener implements DialogInterface.OnClickListener {
    public final RangePickerDialog dialog;
    public final RangePickerDialog.RangeCallback callback;

    public TimeRangeClickListener(RangePickerDialog dialog, RangePickerDialog.RangeCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface d, int which) {
        callback.onRangeSelected(dialog.hourPicker.getCurIndex(), dialog.minutePicker.getCurIndex(), dialog.secondPicker.getCurIndex(), 0L);
    }
}
