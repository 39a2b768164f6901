package app.trim.listeners;

import android.view.View;

/**
 * Restores the millisecond field to the stored milliseconds value when it loses focus
 * while empty or showing an error.
 */
public final class DefaultValueFocusListener implements View.OnFocusChangeListener {

    public final TrimDurationDialog dialog;

    public DefaultValueFocusListener(TrimDurationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        TrimDurationDialog dlg = dialog;
        if (!hasFocus && (dlg.millisInput.getError() != null || dlg.millisInput.getText().toString().equals(""))) {
            dlg.millisInput.setError(null);
            dlg.millisInput.setText(String.valueOf(dlg.millis));
        }
    }
}
