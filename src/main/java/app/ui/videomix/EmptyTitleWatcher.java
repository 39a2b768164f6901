/*
 * Keeps the save button in step with the title field: an empty title disables saving and marks the
 * field with an error.
 */
package app.ui.videomix;

import android.text.Editable;
import android.text.TextWatcher;

import com.welronor.bravevel.video_mixing.VideoMixing;
import com.ob.audip.R;

public class EmptyTitleWatcher implements TextWatcher {
    public final VideoMixing mixing;

    public EmptyTitleWatcher(VideoMixing mixing) {
        this.mixing = mixing;
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable editable) {
        // Only zero length counts as empty, so a title of spaces still enables the button; the
        // error is not cleared here when text comes back.
        if (editable.toString().length() == 0) {
            this.mixing.saveButton.setEnabled(false);
            this.mixing.titleEditText.setError(this.mixing.getString(R.string.empty_field));
            return;
        }
        this.mixing.saveButton.setEnabled(true);
    }

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
