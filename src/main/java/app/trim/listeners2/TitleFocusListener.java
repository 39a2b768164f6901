/*
 * When the output-name field loses focus, an empty name is replaced by defaultOutputName and any
 * error on the field is cleared.
 */
package app.trim.listeners2;

import android.view.View;

import com.welronor.bravevel.trim_new.TrimActivitySingleWave;

import app.text.StringHelper;

public final class TitleFocusListener implements View.OnFocusChangeListener {

    public final TrimActivitySingleWave activity;


    public TitleFocusListener(TrimActivitySingleWave activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        TrimActivitySingleWave activity = this.activity;
        if (!hasFocus) {
            if (StringHelper.isTextEqual(activity.outputNameEdit, "")) {
                activity.outputNameEdit.setText(activity.defaultOutputName);
            }

            // The error is cleared on every focus loss, whether or not the name was replaced.
            activity.outputNameEdit.setError(null);
        }
    }
}
