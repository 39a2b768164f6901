/*
 * Text watcher that turns the typed number into a value clamped to 1..9000, stores it in
 * valueUpTo9000 and shows a matching error on the field.
 */
package app.bravevel.effects.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.welronor.bravevel.audio_effects.AudioEffects;
import com.ob.audip.R;

public class MaxLimit9000Watcher implements TextWatcher {
    public final AudioEffects effects;
    public final EditText input;

    public MaxLimit9000Watcher(AudioEffects effects, EditText input) {
        this.effects = effects;
        this.input = input;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Empty text stores 1 and shows the empty-field error.
        if (s.toString().length() == 0) {
            input.setError(effects.getString(R.string.empty_field));
            effects.valueUpTo9000 = 1;
        } else {
            // Text that is not an int, such as a lone minus sign, makes parseInt throw
            // NumberFormatException.
            int value = Integer.parseInt(s.toString());
            // E.g. 9500 stores 9000 with "max 9000", 0 stores 1 with "min 1", and 300 stores 300
            // and clears the error.
            if (value > 9000) {
                value = 9000;
                input.setError("max 9000");
            } else if (value < 1) {
                value = 1;
                input.setError("min 1");
            } else {
                input.setError(null);
            }
            effects.valueUpTo9000 = value;
        }
    }
}
