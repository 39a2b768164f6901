/*
 * Keeps the save dialog's positive button enabled only while the activity's file name field holds
 * text. Each edit is judged after it is applied, and an empty field also gets the empty-field
 * error message.
 */
package app.recording.control;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;

import com.welronor.bravevel.fun_recording.FunRecorderActivity;
import com.ob.audip.R;

import androidx.appcompat.app.AlertDialog;

public class EmptyFieldTextWatcher implements TextWatcher {

    private final FunRecorderActivity activity;
    private final AlertDialog dialog;

    public EmptyFieldTextWatcher(FunRecorderActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editText) {
        // Runs after every change: for example deleting the last character gives length 0, which
        // disables the button and sets the error; typing one character again re-enables it.
        if (editText.toString().length() == 0) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                    .setEnabled(false);
            activity.fileNameEdit.setError(activity.getString(R.string.empty_field));
        } else {
            // The error is not cleared here; the focus listener and the save handler clear it.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                    .setEnabled(true);
        }
    }
}
