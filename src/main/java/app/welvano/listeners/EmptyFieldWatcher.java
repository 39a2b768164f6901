/*
 * Keeps the convert button in step with the file-name field. After each edit, an empty field
 * disables the button and shows the empty_field error, and any text enables it again.
 */
package app.welvano.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.welronor.bravevel.welvano.VideoMp3Activity;
import com.ob.audip.R;

public class EmptyFieldWatcher implements TextWatcher {
    public final VideoMp3Activity activity;
    public EmptyFieldWatcher(VideoMp3Activity activity) {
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
        String x = s.toString();
        // Only a length of 0 counts as empty. Whitespace-only text still enables the button,
        // although ConvertClickListener then keeps the previous outputName.
        if (x.length() == 0) {
            activity.convertButton.setEnabled(false);
            activity.fileNameEditText.setError(activity.getString(R.string.empty_field));
        } else {
            activity.convertButton.setEnabled(true);
        }
    }
}
