/*
 * When the output name field loses focus, an empty name is reset to the activity's default and any
 * error on the field is cleared.
 */
package app.jalbera.listeners;

import android.view.View;

import com.welronor.bravevel.jalbera.JalbeRa;

import java.util.Objects;

import app.text.StringHelper;

public final class EditFocusListener implements View.OnFocusChangeListener {

    public final JalbeRa activity;

    public EditFocusListener(JalbeRa act) {
        this.activity = act;
    }

    @Override
    public final void onFocusChange(View view, boolean b) {
        boolean hasFocus = b;
        JalbeRa activity = this.activity;
        // A null activity throws NullPointerException here rather than later.
        Objects.requireNonNull(activity);
        if (!hasFocus) {
            if (StringHelper.isTextEqual(activity.outputNameEditText, "")) {
                activity.outputNameEditText.setText(activity.defaultOutputName);
            }
            activity.outputNameEditText.setError(null);
        }
    }
}
