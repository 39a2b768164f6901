/*
 * Watches a title field. While the text is empty it keeps the dialog's positive button disabled
 * and puts an empty-field error on activity.titleInputLayout; any non-empty text enables the
 * button again.
 */
package app.audio.multiconvert;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.appcompat.app.AlertDialog;

import com.welronor.bravevel.multi.MultiActivity;
import com.ob.audip.R;

public class TitleTextWatcher implements TextWatcher {
    public final MultiActivity activity;
    public final AlertDialog dialog;

    public TitleTextWatcher(MultiActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // -1 selects the dialog's positive button
        if (editable.toString().length() == 0) {
            this.dialog.getButton(-1).setEnabled(false);
            this.activity.titleInputLayout.setError(activity.getString(R.string.empty_field));
        } else {
            this.dialog.getButton(-1).setEnabled(true);
        }
    }
}
