/*
 * Validates a name field on the AudioKaraoke screen as it is edited: an empty text disables the
 * save button and sets an error on fileNameEdit, and any text enables saving.
 */
package app.karaoke.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.welronor.bravevel.karaoke.AudioKaraoke;
import com.ob.audip.R;

public class TitleTextWatcher implements TextWatcher {

    public final AudioKaraoke karaoke;

    public TitleTextWatcher(AudioKaraoke karaoke) {
        this.karaoke = karaoke;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only a zero-length text counts as empty; whitespace still enables saving.
        if (s.toString().length() == 0) {
            karaoke.saveButton.setEnabled(false);
            karaoke.fileNameEdit.setError(karaoke.getString(R.string.empty_field));
        } else {
            karaoke.saveButton.setEnabled(true);
        }

    }
}
