/*
 * Keeps the save button usable only while the output-name field holds text. afterTextChanged reads
 * the whole field after every edit; the other two callbacks do nothing.
 */
package app.normalise.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.welronor.bravevel.normalise.AudioNormalize;
import com.ob.audip.R;

/**
 * TextWatcher for TextView in AudioNormalize
 */
public class FileNameWatcher implements TextWatcher {

    public final AudioNormalize normaliser;

    public FileNameWatcher(AudioNormalize normalise) {
        this.normaliser = normalise;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Length is taken before any trimming, so a name of only spaces still enables the button.
        // The empty case also puts an error message on the field.
        if (editable.toString().length() == 0) {
            normaliser.saveButton.setEnabled(false);
            normaliser.outputNameEditText.setError(normaliser.getString(R.string.empty_field));
        } else
            normaliser.saveButton.setEnabled(true);
    }
}
