/*
 * Keeps the save button in step with the filename text: empty text disables it and shows an
 * empty-field error, while any other text enables it.
 */
package quanovan.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.welronor.bravevel.noise.QuanoVan;
import com.ob.audip.R;

public class TitleTextWatcher implements TextWatcher {

    public final QuanoVan remover;

    public TitleTextWatcher(QuanoVan remover) {
        this.remover = remover;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.toString().length() == 0) {
            remover.saveButton.setEnabled(false);
            remover.filenameField.setError(remover.getString(R.string.empty_field));
        } else {
            // The error is not cleared here; TitleRestoreFocusListener and the save click clear
            // it.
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
