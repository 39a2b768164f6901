/*
 * Validates the time fields of a TrimDurationDialog after each edit. The positive button is
 * enabled only while the hour lies within minHours..maxHours. At either hour limit, the minute,
 * second and millisecond fields are clamped to the matching bound. Empty text disables the button
 * and shows an error.
 */
package app.trim.listeners;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;

import app.text.StringHelper;

import com.ob.audip.R;

public class TimeFieldWatcher implements TextWatcher {

    public final TrimDurationDialog dialog;

    public TimeFieldWatcher(TrimDurationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (editable.toString().length() != 0 && !editable.toString().equals("")) {

            // The hour is parsed from hourInput, not from the edited text. An hour out of range
            // disables the button and sets the hour error.
            if (StringHelper.parseLongText(dialog.hourInput) >= dialog.minHours && StringHelper.parseLongText(dialog.hourInput) <= dialog.maxHours) {
                dialog.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
            } else {
                dialog.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
                dialog.hourInput.setError(dialog.getResources().getString(R.string.input_correct_hour));
            }

            // At the minimum hour, smaller parts are raised: with bounds of 1 h 30 m, an hour of 1
            // and a minute of 10 makes the minute 30. Because of the else-if, when minHours equals
            // maxHours only this lower clamp runs.
            if (StringHelper.parseLongText(dialog.hourInput) == dialog.minHours) {

                if (StringHelper.parseLongText(dialog.minuteInput) < dialog.minMinutes)
                    dialog.minuteInput.setText(String.valueOf(dialog.minMinutes));

                if (StringHelper.parseLongText(dialog.secondInput) < dialog.minSeconds)
                    dialog.secondInput.setText(String.valueOf(dialog.minSeconds));

                if (StringHelper.parseLongText(dialog.millisInput) < dialog.minMillis) {
                    dialog.millisInput.setText(String.valueOf(dialog.minMillis));
                }

            } else {

                if (StringHelper.parseLongText(dialog.hourInput) == dialog.maxHours) {

                    if (StringHelper.parseLongText(dialog.minuteInput) > dialog.maxMinutes)
                        dialog.minuteInput.setText(String.valueOf(dialog.maxMinutes));

                    if (StringHelper.parseLongText(dialog.secondInput) > dialog.maxSeconds)
                        dialog.secondInput.setText(String.valueOf(dialog.maxSeconds));

                    if (StringHelper.parseLongText(dialog.millisInput) > dialog.maxMillis) {
                        dialog.millisInput.setText(String.valueOf(dialog.maxMillis));
                    }
                }
            }

            // A separate cap: any edited value above 24 rewrites the hour field to 24.
            if (Long.parseLong(editable.toString()) > 24) {
                dialog.hourInput.setText(String.valueOf(24));
            }
        } else {
            // Empty text disables the button and puts emptyFieldMessage on the hour field.
            dialog.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
            dialog.hourInput.setError(dialog.emptyFieldMessage);
        }
    }
}
