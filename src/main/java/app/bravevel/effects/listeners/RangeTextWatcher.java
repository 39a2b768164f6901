/*
 * Keeps rangeValue within 1 to 90000 from a text field, showing an error on the field when its
 * text is empty or out of range.
 */
package app.bravevel.effects.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.welronor.bravevel.audio_effects.AudioEffects;
import com.ob.audip.R;

public class RangeTextWatcher implements TextWatcher {
    public final AudioEffects effects;
    public final EditText input;

    public RangeTextWatcher(AudioEffects effects, EditText input) {
        this.effects = effects;
        this.input = input;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) { }

    @Override
    public void afterTextChanged(Editable s) {
        AudioEffects fx = effects;
        // Empty text counts as 1 and is flagged with the empty-field message.
        if (s.toString().length() == 0) {
            input.setError(fx.getString(R.string.empty_field));
            fx.rangeValue = 1;
        } else {
            // parseInt throws on text that is not a whole number within int range, so the field
            // must hold digits only.
            int val = Integer.parseInt(s.toString());
            // Only rangeValue is clamped and the typed text stays unchanged; for example 95000
            // stores 90000, and 0 stores 1.
            if (val > 90000) {
                input.setError("max 90000");
                val = 90000;
            } else if (val < 1) {
                input.setError("min 1");
                val = 1;
            } else {
                // Clears any earlier error once the value is in range.
                input.setError(null);
            }
            fx.rangeValue = val;
        }
    }
}
