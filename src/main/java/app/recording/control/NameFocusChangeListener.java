/*
 * When the file name field loses focus, restores the default name if the field is empty and clears
 * any error shown on it.
 */
package app.recording.control;

import android.view.View;

import app.text.StringHelper;

import com.welronor.bravevel.fun_recording.FunRecorderActivity;

public final class NameFocusChangeListener implements View.OnFocusChangeListener {

    private final FunRecorderActivity activity;

    public NameFocusChangeListener(FunRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            // An empty name falls back to the default file name.
            if (StringHelper.isTextEqual(activity.fileNameEdit, "")) {
                activity.fileNameEdit.setText(activity.defaultFileName);
            }
            // Cleared even when the typed name is kept, so an empty-field mark set while typing
            // does not stay visible.
            activity.fileNameEdit.setError(null);
        }
    }
}
