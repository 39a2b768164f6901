/*
 * When a name field loses focus, puts the stored name back into it if it was left blank, and
 * clears any error shown on it. Each instance is bound to one EditText, and an identity check
 * against firstNameEdit picks which stored name to use.
 */
package app.split.listeners;

import android.view.View;
import android.widget.EditText;

import app.text.StringHelper;

import com.welronor.bravevel.split.AudioSplit;

import java.util.Objects;

public final class FocusResetListener implements View.OnFocusChangeListener {
    public final AudioSplit split;
    public final EditText editText;

    public FocusResetListener(AudioSplit split, EditText editText) {
        this.split = split;
        this.editText = editText;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        AudioSplit audioSplit = this.split;
        EditText editText = this.editText;
        Objects.requireNonNull(audioSplit);
        // Gaining focus does nothing; only leaving the field triggers the reset.
        if (!hasFocus) {
            // An emptied name field falls back to its previous name
            if (StringHelper.isTextEqual(editText, "")) {
                // This is a reference comparison, so any field other than firstNameEdit, including
                // secondNameEdit, gets secondName.
                if (editText == audioSplit.firstNameEdit) {
                    editText.setText(audioSplit.firstName);
                } else {
                    editText.setText(audioSplit.secondName);
                }
            }
            // The error is cleared whether or not the text was replaced.
            editText.setError(null);
        }
    }
}
