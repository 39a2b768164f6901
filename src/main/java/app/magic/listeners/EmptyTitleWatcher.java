/*
 * Enables the dialog's positive button only while the watched text is non-empty, and puts an
 * empty-field error on the activity's title field when the text is cleared.
 */
package app.magic.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.appcompat.app.AlertDialog;

import com.welronor.bravevel.magic.MagicActivity;
import com.ob.audip.R;

public class EmptyTitleWatcher implements TextWatcher {
    public final AlertDialog dialog;
    public final MagicActivity activity;

    public EmptyTitleWatcher(MagicActivity activity, AlertDialog alertDialog) {
        this.activity = activity;
        this.dialog = alertDialog;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Only zero length counts as empty, so a title of spaces keeps the button enabled.
        if (editable.toString().length() == 0) {
            // -1 is DialogInterface.BUTTON_POSITIVE.
            this.dialog.getButton(-1).setEnabled(false);
            this.activity.titleEditText.setError(this.activity.getString(R.string.empty_field));
        } else {
            // The error set above is not removed here; TitleFocusListener and
            // SaveDialogClickListener clear it.
            this.dialog.getButton(-1).setEnabled(true);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
