/*
 * Checks the max-value text field as the user types and keeps AudioEffectDialog's static maxValue
 * within 1 to 90000.
 */
package app.audio.effect.listener;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.welronor.bravevel.dialog.AudioEffectDialog;
import com.ob.audip.R;

public class MaxValueTextWatcher implements TextWatcher {
    public final AudioEffectDialog dialog;
    public final EditText editText;

    public MaxValueTextWatcher(AudioEffectDialog audioEffectDialog, EditText editText) {
        this.dialog = audioEffectDialog;
        this.editText = editText;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String error;
        // Empty text stores 1 and shows the empty_field message. The error is set at the end of
        // the method, which only this branch reaches.
        if (editable.toString().length() == 0) {
            error = dialog.getString(R.string.empty_field);
            AudioEffectDialog.maxValue = 1;
        } else {
            int value = Integer.parseInt(editable.toString());
            // Out-of-range numbers are clamped and flagged. For example, "120000" stores 90000
            // with "max 90000", and "0" stores 1 with "min 1". A value in range clears any earlier
            // error.
            if (value > 90000) {
                value = 90000;
                editText.setError("max 90000");
            } else if (value < 1) {
                editText.setError("min 1");
                value = 1;
            } else {
                editText.setError(null);
            }
            AudioEffectDialog.maxValue = value;
            // This return keeps the numeric branches from reaching the final setError call, which
            // is meant for the empty case.
            return;
        }
        editText.setError(error);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

    }
}
