/*
 * Keeps a dialog's positive button in step with the title field. After each edit, an empty text
 * disables the button and sets an error on the activity's titleEditText, and any other text
 * enables it again.
 */
package app.karaoke.listeners;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;

import androidx.appcompat.app.AlertDialog;

import com.welronor.bravevel.karaoke.KaraokeRecorderActivity;
import com.ob.audip.R;

public class DialogTitleTextWatcher implements TextWatcher {

    public final KaraokeRecorderActivity activity;
    public final AlertDialog dialog;

    public DialogTitleTextWatcher(KaraokeRecorderActivity activity, AlertDialog dialog) {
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
        // Only afterTextChanged acts; the other two callbacks are empty. A single space counts as
        // text, so it enables the button.
        if (s.toString().length() == 0) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
            activity.titleEditText.setError(activity.getString(R.string.empty_field));
        } else {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
        }

    }
}
