/*
 * Text watcher for an effect range field that mirrors the typed number into the static
 * AudioEffectDialog.lowRangeValue, clamped to 1..80, and flags empty or out-of-range entries with
 * an error on the field.
 */
package app.audio.effect.listener;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.welronor.bravevel.dialog.AudioEffectDialog;
import com.ob.audip.R;

public class MaxEightInputWatcher implements TextWatcher {
    public final AudioEffectDialog dialog;
    public final EditText inputField;

    public MaxEightInputWatcher(AudioEffectDialog audioEffectDialog, EditText editText) {
        dialog = audioEffectDialog;
        inputField = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) { }

    @Override
    public void afterTextChanged(Editable s) {
        int maxNum = 80;
        // An empty field stores 1, the same floor as a number that is too small.
        if (s.toString().length() == 0) {
            inputField.setError(dialog.getString(R.string.empty_field));
            AudioEffectDialog.lowRangeValue = 1;
        } else {
            // Text that is not a decimal int, including a value beyond int range, makes parseInt
            // throw NumberFormatException, which this method does not catch.
            int num = Integer.parseInt(s.toString());
            // Example: 120 shows "max 80" and stores 80, 0 shows "min 1" and stores 1, and 45
            // clears the error and stores 45.
            if (num > maxNum) {
                inputField.setError("max " + maxNum);
                AudioEffectDialog.lowRangeValue = maxNum;
            } else if (num < 1) {
                inputField.setError("min 1");
                AudioEffectDialog.lowRangeValue = 1;
            } else {
                inputField.setError(null);
                AudioEffectDialog.lowRangeValue = num;
            }
        }
    }
}
