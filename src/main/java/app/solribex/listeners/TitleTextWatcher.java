/*
 * Watches the title field and enables the save button only while the field has text. When the
 * field is empty it disables the button and puts an empty-field error on the field.
 */
package app.solribex.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.welronor.bravevel.video_gif.SolriBexActivity;
import com.ob.audip.R;

public class TitleTextWatcher implements TextWatcher {
    public final SolriBexActivity activity;

    public TitleTextWatcher(SolriBexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The check is on length only, so text made only of spaces still enables saving.
        if (editable.toString().length() == 0) {
            this.activity.saveButton.setEnabled(false);
            EditText titleEdit = this.activity.titleEdit;
            titleEdit.setError(this.activity.getString(R.string.empty_field));
        } else {
            this.activity.saveButton.setEnabled(true);
        }

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
