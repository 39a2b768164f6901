/*
 * When the file-name field loses focus, refills it with the activity's default name if it is empty
 * and clears its error; gaining focus does nothing.
 */
package app.tts;

import android.view.View;

import com.welronor.bravevel.tts.TextToSpeechClass;

import app.text.StringHelper;

public final class NameFocusChangeListener implements View.OnFocusChangeListener {
    public final TextToSpeechClass activity;

    public NameFocusChangeListener(TextToSpeechClass activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean focus) {
        if (!focus) {
            // Because the default name is not empty, setting it also fires the dialog's
            // EmptyNameWatcher, which re-enables the positive button.
            if (StringHelper.isTextEqual(activity.nameInput, "")) {
                activity.nameInput.setText(activity.defaultName);
            }

            activity.nameInput.setError(null);
        }
    }
}
