/*
 * Text watcher for an effect range field that mirrors the typed number into the static
 * AudioEffectDialog.highRangeValue, clamped to 1..8000, and flags empty or out-of-range entries
 * with an error on the field.
 */
package app.audio.effect.listener;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.welronor.bravevel.dialog.AudioEffectDialog;
import com.ob.audip.R;

public class MaxEightThousandInputWatcher implements TextWatcher {
    public final AudioEffectDialog dialog;
    public final EditText inputField;

    public MaxEightThousandInputWatcher(AudioEffectDialog audioEffectDialog, EditText editText) {
        dialog = audioEffectDialog;
        inputField = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) { }

    @Override
    public void afterTextChanged(Editable s) {
        int maxNum = 8_000;
        // An empty field stores 1, the same floor as a number that is too small.
        if (s.toString().length() == 0) {
            inputField.setError(dialog.getString(R.string.empty_field));
            AudioEffectDialog.highRangeValue = 1;
        } else {
            // Text that is not a decimal int, including a value beyond int range, makes parseInt
            // throw NumberFormatException, which this method does not catch.
            int num = Integer.parseInt(s.toString());
            // Example: 9000 shows "max 8000" and stores 8000, 0 shows "min 1" and stores 1, and
            // 440 clears the error and stores 440.
            if (num > maxNum) {
                inputField.setError("max " + maxNum);
                AudioEffectDialog.highRangeValue = maxNum;
            } else if (num < 1) {
                inputField.setError("min 1");
                AudioEffectDialog.highRangeValue = 1;
            } else {
                inputField.setError(null);
                AudioEffectDialog.highRangeValue = num;
            }
        }
    }
}
