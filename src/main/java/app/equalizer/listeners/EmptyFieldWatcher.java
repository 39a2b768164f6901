/*
 * Keeps the save button in step with the output name field: an empty field disables it and shows
 * an error, and any text enables it again.
 */
package app.equalizer.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.welronor.bravevel.equalizer.ProEqualizer;
import com.ob.audip.R;

public class EmptyFieldWatcher implements TextWatcher {

    public final ProEqualizer equalizer;

    public EmptyFieldWatcher(ProEqualizer equalizer) {
        super();
        this.equalizer = equalizer;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Only afterTextChanged acts, so the check sees the final text; the error is not cleared
        // here when text returns, which ApplyClickListener and FocusChangeListener do with
        // setError(null).
        if (editable.toString().length() == 0) {
            equalizer.saveButton.setEnabled(false);
            equalizer.outputNameField.setError(equalizer.getString(R.string.empty_field));
        } else {
            equalizer.saveButton.setEnabled(true);
        }
    }
}
