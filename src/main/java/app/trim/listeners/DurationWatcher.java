/*
 * Validates the milliseconds entry of a TrimDurationDialog after each edit. An empty entry
 * disables the dialog's positive button and sets an error on it. Otherwise the button is enabled;
 * when hours, minutes and seconds all sit at the dialog's lower bound, milliseconds below
 * minMillis disable it again with a below-range error. At the upper bound, too-large milliseconds
 * are rewritten to maxMillis rather than rejected, and any value over 1000 is rewritten to 1000.
 */
package app.trim.listeners;

import android.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;

import app.text.StringHelper;

import com.ob.audip.R;

public class DurationWatcher implements TextWatcher {
    public final TrimDurationDialog dialog;

    public DurationWatcher(TrimDurationDialog dialog2) {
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
        if (editable.toString().length() == 0 || editable.toString().equals("")) {
            dialog.dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
            dialog.millisInput.setError(dialog.emptyFieldMessage);
        } else {
            dialog.dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);

            // Example: with a lower bound of 0:01:30.500, an entry of 0:01:30.200 gives 200 < 500,
            // so the button is disabled.
            if (StringHelper.parseLongText(dialog.hourInput) == dialog.minHours) {
                if (StringHelper.parseLongText(dialog.minuteInput) == dialog.minMinutes) {
                    if (StringHelper.parseLongText(dialog.secondInput) == dialog.minSeconds) {
                        long enteredMilli = StringHelper.parseLongText(dialog.millisInput);
                        if (enteredMilli < dialog.minMillis) {
                            dialog.dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
                            dialog.millisInput.setError(dialog.getString(R.string.below_range));

                        } else {
                            dialog.dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                        }
                    } else {
                        dialog.dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                    }
                } else {
                    dialog.dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                }
            }


            if (StringHelper.parseLongText(dialog.hourInput) == dialog.maxHours) {
                if (StringHelper.parseLongText(dialog.minuteInput) == dialog.maxMinutes) {
                    if (StringHelper.parseLongText(dialog.secondInput) == dialog.maxSeconds) {
                        long enteredMili = StringHelper.parseLongText(dialog.millisInput);
                        if (enteredMili > dialog.maxMillis) {
                            // Clamping instead of rejecting leaves the button enabled. Example:
                            // with an upper bound of 0:02:00.250, an entry of 900 becomes 250.
                            dialog.millisInput.setText(String.valueOf(dialog.maxMillis));
                        }
                    }
                }
            }

            // Long.parseLong reads the watched text itself and throws on text that is not a whole
            // number.
            if (Long.parseLong(editable.toString()) > 1000)
                dialog.millisInput.setText(String.valueOf(1000));
        }
    }
}
