/*
 * Validates the seconds entry of a TrimDurationDialog after each edit. Empty input disables the
 * positive button and sets an error on secondInput. Otherwise the button is enabled, then disabled
 * again with a below-range error when hours and minutes equal the lower bound and seconds fall
 * under minSeconds. Seconds above maxSeconds at the upper hour and minute are rewritten,
 * milliseconds are pulled into range when seconds reach either bound, and values over 60 become
 * 60.
 */
package app.trim.listeners;

import android.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;

import app.text.StringHelper;

import com.ob.audip.R;

public class EndTimeWatcher implements TextWatcher {
    public final TrimDurationDialog dialog;

    public EndTimeWatcher(TrimDurationDialog dialog2) {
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
            dialog.secondInput.setError(dialog.emptyFieldMessage);
        } else {
            dialog.dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);

            if (StringHelper.parseLongText(dialog.hourInput) == dialog.minHours) {
                if (StringHelper.parseLongText(dialog.minuteInput) == dialog.minMinutes) {
                    long enteredSec = StringHelper.parseLongText(dialog.secondInput);
                    // Example: with a lower bound of 0:05:20, an entry of 0:05:10 gives 10 < 20,
                    // so the button stays disabled until seconds reach 20.
                    if (enteredSec < dialog.minSeconds) {
                        dialog.dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
                        dialog.secondInput.setError(dialog.getString(R.string.below_range));

                    } else {
                        dialog.dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                    }
                } else {
                    dialog.dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                }
            }


            if (StringHelper.parseLongText(dialog.hourInput) == dialog.maxHours) {
                if (StringHelper.parseLongText(dialog.minuteInput) == dialog.maxMinutes) {
                    long enteredSec = StringHelper.parseLongText(dialog.secondInput);
                    if (enteredSec > dialog.maxSeconds) {
                        dialog.secondInput.setText(String.valueOf(dialog.maxSeconds));
                    }
                }
            }

            // This step compares only the seconds value; hours and minutes are not checked here.
            // setText on millisInput runs any TextWatcher attached to that field.
            if (StringHelper.parseLongText(dialog.secondInput) == dialog.minSeconds) {
                if (StringHelper.parseLongText(dialog.millisInput) < dialog.minMillis)
                    dialog.millisInput.setText(String.valueOf(dialog.minMillis));
            } else if (StringHelper.parseLongText(dialog.secondInput) == dialog.maxSeconds)
                if (StringHelper.parseLongText(dialog.millisInput) > dialog.maxMillis)
                    dialog.millisInput.setText(String.valueOf(dialog.maxMillis));


            if (Long.parseLong(editable.toString()) > 60)
                dialog.secondInput.setText(String.valueOf(60));
        }
    }
}
