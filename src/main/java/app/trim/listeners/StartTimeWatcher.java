/*
 * After each edit, parses the text with Long.parseLong and StringHelper.parseLongText and compares
 * it with the dialog's bounds. It may then rewrite the second, millisecond or minute fields
 * through setText, which fires any TextWatcher attached to those fields.
 */
package app.trim.listeners;

import android.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;

import app.text.StringHelper;

import com.ob.audip.R;

/**
 * Watches the minute field of a TrimDurationDialog and keeps the entered time within the dialog's min/max
 * bounds, toggling the positive button.
 */
public class StartTimeWatcher implements TextWatcher {
    public final TrimDurationDialog dialog;

    public StartTimeWatcher(TrimDurationDialog dialog2) {
        dialog = dialog2;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // trim() makes whitespace-only text count as empty, so it never reaches Long.parseLong
        // below.
        if (editable.toString().trim().length() == 0 || editable.toString().equals("")) {
            dialog.dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
            dialog.minuteInput.setError(dialog.emptyFieldMessage);
        } else {
            dialog.dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
            if (StringHelper.parseLongText(dialog.hourInput) == dialog.minHours) {
                // The minute lower bound is checked only when hours sit at minHours. Example: with
                // bounds starting at 1:04, hours 1 and minutes 02 give 2 < 4, so the button is
                // disabled with a below-range error.
                long enteredMins = Long.parseLong(editable.toString());
                if (enteredMins < dialog.minMinutes) {
                    dialog.dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
                    dialog.minuteInput.setError(dialog.getString(R.string.below_range));
                } else {
                    dialog.dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                }
            }

            if (StringHelper.parseLongText(dialog.hourInput) == dialog.maxHours) {
                long enteredMins = Long.parseLong(editable.toString());
                if (enteredMins > dialog.maxMinutes) {
                    // Above the limit at the top hour, the minutes are clamped rather than
                    // rejected, so the button stays enabled.
                    dialog.minuteInput.setText(String.valueOf(dialog.maxMinutes));
                }
            }


            // With minutes at a bound, seconds and milliseconds are moved into range. Example:
            // with a lower bound of 0:04:30.200, an entry of 04 with seconds 10 and millis 0
            // rewrites them to 30 and 200. Hours are not compared in this step.
            if (StringHelper.parseLongText(dialog.minuteInput) == dialog.minMinutes) {
                if (StringHelper.parseLongText(dialog.secondInput) < dialog.minSeconds)
                    dialog.secondInput.setText(String.valueOf(dialog.minSeconds));
                if (StringHelper.parseLongText(dialog.millisInput) < dialog.minMillis)
                    dialog.millisInput.setText(String.valueOf(dialog.minMillis));
            } else if (StringHelper.parseLongText(dialog.minuteInput) == dialog.maxMinutes) {
                if (StringHelper.parseLongText(dialog.secondInput) > dialog.maxSeconds)
                    dialog.secondInput.setText(String.valueOf(dialog.maxSeconds));
                if (StringHelper.parseLongText(dialog.millisInput) > dialog.maxMillis)
                    dialog.millisInput.setText(String.valueOf(dialog.maxMillis));

            }

            if (Long.parseLong(editable.toString()) > 60)
                dialog.minuteInput.setText(String.valueOf(60));
        }
    }
}
