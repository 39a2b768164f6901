/*
 * Watches the output name field and keeps the save button enabled only while the text is
 * non-empty.
 */
package app.silence.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.welronor.bravevel.silence.SilenceRemover;
import com.ob.audip.R;

public class NameTextWatcher implements TextWatcher {
    public final SilenceRemover remover;

    public NameTextWatcher(SilenceRemover remover){
        this.remover = remover;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only a zero length counts as empty, so whitespace-only text re-enables saving; the error
        // set here is cleared elsewhere, on focus loss or on save.
        if (s.toString().length() == 0) {
            this.remover.saveButton.setEnabled(false);
            remover.outputNameView.setError(remover.getString(R.string.empty_field));
        } else {
            remover.saveButton.setEnabled(true);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
