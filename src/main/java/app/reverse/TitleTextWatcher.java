/*
 * Keeps the reverse button in step with the edited text. Empty text disables the button and shows
 * the empty-field error on the file-name field, while any non-empty text enables it again.
 */
package app.reverse;

import android.text.Editable;
import android.text.TextWatcher;

import com.welronor.bravevel.reverse.AudioReverse;
import com.ob.audip.R;

public class TitleTextWatcher implements TextWatcher {
    public final AudioReverse reverse;

    public TitleTextWatcher(AudioReverse audioReverse) {
        this.reverse = audioReverse;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.toString().length() == 0) {
            this.reverse.reverseButton.setEnabled(false);
            this.reverse.fileNameEditText.setError(this.reverse.getString(R.string.empty_field));
        } else {
            // The error is not cleared here; the focus and click handlers clear it.
            this.reverse.reverseButton.setEnabled(true);
        }
    }
}
