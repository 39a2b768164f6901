/*
 * When the output-name field loses focus, an empty entry is replaced by the default outputName and
 * any error on the field is cleared; gaining focus does nothing.
 */
package app.audio.multiconvert;

import android.view.View;

import com.welronor.bravevel.multi.MultiActivity;

import app.text.StringHelper;

import java.util.Objects;

public final class MultiOutputNameFocusListener implements View.OnFocusChangeListener {
    public final MultiActivity activity;

    public MultiOutputNameFocusListener(MultiActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        MultiActivity activity = this.activity;
        Objects.requireNonNull(activity);
        if (!hasFocus) {
            // Example: clearing the field and tapping elsewhere brings back the default name
            // derived from the first queued song.
            if (StringHelper.isTextEqual(activity.outputNameEdit, "")) {
                activity.outputNameEdit.setText(activity.outputName);
            }
            activity.outputNameEdit.setError(null);
        }
    }
}
