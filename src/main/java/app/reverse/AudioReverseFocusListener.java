/*
 * When the file-name field of the reverse screen loses focus, this refills it with the activity's
 * default name if it is empty and clears any error shown on it. Gaining focus changes nothing.
 */
package app.reverse;

import android.view.View;

import com.welronor.bravevel.reverse.AudioReverse;

import app.text.StringHelper;

public final class AudioReverseFocusListener implements View.OnFocusChangeListener {
    public final AudioReverse reverse;

    public AudioReverseFocusListener(AudioReverse reverse) {
        super();
        this.reverse = reverse;
    }

    @Override
    public final void onFocusChange(final View v, final boolean hasFocus) {
        AudioReverse activity = this.reverse;

        if (!hasFocus) {
            if (StringHelper.isTextEqual(activity.fileNameEditText, "")) {
                activity.fileNameEditText.setText(activity.defaultFileName);
            }
            activity.fileNameEditText.setError(null);
        }
    }
}
