/*
 * Keeps the process button in step with the name field. After every edit, an empty field disables
 * the button and shows the empty_field error, and any non-empty text enables the button again.
 */
package app.brarilor.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.welronor.bravevel.pro_speed_changer.ProBrariLor;
import com.ob.audip.R;

public class EmptyFieldWatcher implements TextWatcher {
    public final ProBrariLor changer;

    /**
     * Constructs an EmptyFieldWatcher.
     *
     * @param changer The ProBrariLor instance that owns the process button and EditText.
     */
    public EmptyFieldWatcher(ProBrariLor changer) {
        this.changer = changer;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (editable.toString().length() == 0) {
            this.changer.processButton.setEnabled(false);
            ProBrariLor changer = this.changer;
            changer.nameField.setError(changer.getString(R.string.empty_field));
            return;
        }
        // The error set above is not cleared here; FocusResetListener clears it when the field
        // loses focus.
        this.changer.processButton.setEnabled(true);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
