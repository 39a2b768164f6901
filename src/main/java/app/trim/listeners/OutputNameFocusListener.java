package app.trim.listeners;

import android.view.View;

import com.welronor.bravevel.trim.TrimActivityDoubleWave;

import app.text.StringHelper;

/**
 * When the name field loses focus, an empty name goes back to the one the dialog offered and any
 * error on the field is cleared.
 */
public final class OutputNameFocusListener implements View.OnFocusChangeListener {
    public final TrimActivityDoubleWave activity;

    public OutputNameFocusListener(TrimActivityDoubleWave activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        TrimActivityDoubleWave activity = this.activity;
        if (!hasFocus) {
            if (StringHelper.isTextEqual(activity.outputNameView, "")) {
                activity.outputNameView.setText(activity.outputName);
            }
            activity.outputNameView.setError(null);
        }
    }
}
