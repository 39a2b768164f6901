/*
 * Keeps the convert button enabled only while the output name field has text. After each edit, an
 * empty field disables the button and shows an empty-field error, and any text re-enables it.
 */
package audio.converter.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.welronor.bravevel.converter.AudioConverter;
import com.ob.audip.R;

public class EmptyFieldTextWatcher implements TextWatcher {

    public final AudioConverter converter;

    public EmptyFieldTextWatcher(AudioConverter converter) {
        this.converter = converter;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (editable.toString().length() == 0) {
            this.converter.convertButton.setEnabled(false);
            this.converter.outputNameField.setError(this.converter.getString(R.string.empty_field));
            return;
        }
        // The error set above isn't cleared here; ConverterFocusListener clears it when the field
        // loses focus.
        this.converter.convertButton.setEnabled(true);
    }
}
