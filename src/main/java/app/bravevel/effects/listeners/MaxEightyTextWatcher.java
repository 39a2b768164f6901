/*
 * Watches an EditText and, after each edit, keeps AudioEffects.maxEightyValue within 1 to 80,
 * putting an error on the field when the text is empty or out of range.
 */
package app.bravevel.effects.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.welronor.bravevel.audio_effects.AudioEffects;
import com.ob.audip.R;

public class MaxEightyTextWatcher implements TextWatcher {
    public final AudioEffects audioEffectsActivity;
    public final EditText targetEditText;

    public MaxEightyTextWatcher(AudioEffects activity, EditText editText) {
        this.audioEffectsActivity = activity;
        this.targetEditText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        AudioEffects audioEffects = audioEffectsActivity;
        int inputValue;

        // Empty text stores 1 and shows the R.string.empty_field error, while the field itself
        // stays empty.
        if (s.toString().length() == 0) {
            EditText editText = targetEditText;
            String errorMessage = audioEffects.getString(R.string.empty_field);
            editText.setError(errorMessage);
            inputValue = 1;
        } else {
            // Clamping changes only the stored value, not the text. For example, "120" stores 80
            // and "0" stores 1. Text that Integer.parseInt cannot read, such as a number beyond
            // int range, throws NumberFormatException here.
            int parsedValue = Integer.parseInt(s.toString());
            if (parsedValue > 80) {
                targetEditText.setError("max 80");
                inputValue = 80;
            } else if (parsedValue < 1) {
                targetEditText.setError("min 1");
                inputValue = 1;
            } else {
                // A value in range clears any earlier error on the field.
                targetEditText.setError(null);
                inputValue = parsedValue;
            }
        }
        audioEffects.maxEightyValue = inputValue;
    }
}
