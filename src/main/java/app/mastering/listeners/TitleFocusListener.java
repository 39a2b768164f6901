/*
 * When the output-name field loses focus, it puts back the activity's default name if the field is
 * empty and clears any error on the field. Gaining focus does nothing.
 */
package app.mastering.listeners;

import android.view.View;

import com.welronor.bravevel.sound_mastering.SoundMasteringActivity;

import app.text.StringHelper;

public final class TitleFocusListener implements View.OnFocusChangeListener {
    public final SoundMasteringActivity activity;

    public TitleFocusListener(SoundMasteringActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            // Restore the default name when the field was left empty
            if (StringHelper.isTextEqual(activity.outputNameEdit, "")) {
                activity.outputNameEdit.setText(activity.outputName);
            }
            // The error is cleared even when text was already present, since a non-empty name is
            // valid.
            activity.outputNameEdit.setError(null);
        }
    }
}
