/*
 * Keeps the dialog's positive button enabled only while the output name field has text, and marks
 * an empty field with an error on outputNameEdit.
 */
package app.trim.listeners2;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.appcompat.app.AlertDialog;

import com.welronor.bravevel.trim_new.TrimActivitySingleWave;
import com.ob.audip.R;

public class EmptyNameWatcher implements TextWatcher {
    public final TrimActivitySingleWave activity;
    public final AlertDialog dialog;

    public EmptyNameWatcher(TrimActivitySingleWave activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void afterTextChanged(Editable editable) {
        if (editable.toString().length() == 0) {
            // Button index -1 is DialogInterface.BUTTON_POSITIVE. An empty name disables it, and
            // any non-empty text, even a single space, enables it again.
            dialog.getButton(-1).setEnabled(false);
            activity.outputNameEdit.setError(activity.getString(R.string.empty_field));
            return;
        }
        dialog.getButton(-1).setEnabled(true);
    }

    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
