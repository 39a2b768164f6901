/*
 * Keeps the save button in step with the output-name field: an empty field disables saving and
 * shows an empty-field error, and any other text enables it.
 */
package app.channel.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.welronor.bravevel.channel_manipulation.ChannelManipulation;
import com.ob.audip.R;

public class NameTextWatcher implements TextWatcher {

    public final ChannelManipulation activity;

    public NameTextWatcher(ChannelManipulation activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

        Editable editableText = s;
        String text = editableText.toString();

        // Only a zero length counts as empty, so a name made only of spaces enables saving; the
        // error set here is cleared by the focus and save listeners, not by the else branch.
        if (text.length() == 0) {
            activity.saveButton.setEnabled(false);
            activity.outputNameText.setError(activity.getString(R.string.empty_field));
        } else
            activity.saveButton.setEnabled(true);
    }
}
