/*
 * Keeps the rename dialog's positive button in step with the file-name field, disabling it and
 * flagging the field while the text is empty and enabling it otherwise.
 */
package app.tts;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;

import androidx.appcompat.app.AlertDialog;

import com.welronor.bravevel.tts.TextToSpeechClass;
import com.ob.audip.R;

public class EmptyNameWatcher implements TextWatcher {

    public final TextToSpeechClass activity;
    public final AlertDialog dialog;

    public EmptyNameWatcher(TextToSpeechClass activity, AlertDialog dialog) {
        this.activity = activity;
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
        // Only this callback acts. The non-empty branch just re-enables the button and leaves an
        // earlier error showing, until focus loss or the positive button's handler clears it.
        if (s.toString().length() == 0) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
            activity.nameInput.setError(activity.getString(R.string.empty_field));
        } else {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
        }
    }
}
