/*
 * Keeps the save dialog's positive button in step with the name field. After every edit, an empty
 * field disables the button and puts an error on the splitter's name box, and any text enables the
 * button again.
 */
package app.splitter.listener;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;

import com.welronor.bravevel.lr_splitter.LR_Splitter;
import com.ob.audip.R;

import androidx.appcompat.app.AlertDialog;

public class EmptyNameTextWatcher implements TextWatcher {

    public final LR_Splitter splitter;
    public final AlertDialog dialog;

    public EmptyNameTextWatcher(LR_Splitter splitter, AlertDialog dialog) {
        this.splitter = splitter;
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Whitespace-only text counts as non-empty here. The else branch re-enables the button but
        // leaves any error in place; the focus and OK listeners are what call setError(null).
        if (s.toString().length() == 0) {
            dialog.getButton(DialogInterface.
                    BUTTON_POSITIVE).setEnabled(false);
            splitter.nameEditText.setError(splitter.
                    getString(R.string.empty_field));
        } else
            dialog.getButton(DialogInterface.
                    BUTTON_POSITIVE).setEnabled(true);
    }
}
