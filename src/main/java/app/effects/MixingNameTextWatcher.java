/*
 * Keeps the save dialog's positive button in step with the file-name field: an empty name disables
 * the button and sets an error on the field, and any other text enables it again.
 */
package app.effects;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;

import androidx.appcompat.app.AlertDialog;

import com.welronor.bravevel.mixing.MixingActivity;
import com.ob.audip.R;

public class MixingNameTextWatcher implements TextWatcher {
    public final MixingActivity mixingActivity;
    public final AlertDialog dialog;

    public MixingNameTextWatcher(MixingActivity mixingActivity, AlertDialog dialog) {
        this.mixingActivity = mixingActivity;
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
        // Only length zero counts as empty, so a name made only of spaces enables the button. The
        // dialog must already be shown, because AlertDialog.getButton returns the button only
        // after show.
        if (s.toString().length() == 0) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
            mixingActivity.fileNameEditText.setError(mixingActivity.getString(R.string.empty_field));
        } else {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
        }
    }
}
