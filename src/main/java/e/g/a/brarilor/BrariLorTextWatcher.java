/*
 * Enables the save button only while the output-name field holds text; an empty field disables the
 * button and sets an empty-field error on the field.
 */
package e.g.a.brarilor;

import android.text.Editable;
import android.text.TextWatcher;

import com.welronor.bravevel.speed_changer.BrariLor;
import com.ob.audip.R;

public class BrariLorTextWatcher implements TextWatcher {
    public final BrariLor brariLor;

    public BrariLorTextWatcher(BrariLor brariLor) {
        this.brariLor = brariLor;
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
            // The error stays until something else clears it, such as the focus listener or the
            // save action.
            brariLor.saveButton.setEnabled(false);
            brariLor.outputNameEditText.setError(brariLor.getString(R.string.empty_field));
        } else {
            brariLor.saveButton.setEnabled(true);
        }
    }
}
