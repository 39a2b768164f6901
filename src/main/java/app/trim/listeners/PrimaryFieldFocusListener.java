package app.trim.listeners;

import android.view.View;

/**
 * Restores the hour field to the stored hours value when it loses focus
 * while empty or showing an error.
 */
public final class PrimaryFieldFocusListener implements View.OnFocusChangeListener {

    public final TrimDurationDialog dialog;

    public PrimaryFieldFocusListener(TrimDurationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        TrimDurationDialog dlg = dialog;
        // Runs only on focus loss. An empty or flagged field is reset to the stored hours, and the
        // error is cleared first so the restored text is shown without it.
        if (!hasFocus && (dlg.hourInput.getError() != null || dlg.hourInput.getText().toString().equals(""))) {
            dlg.hourInput.setError(null);
            dlg.hourInput.setText(String.valueOf(dlg.hours));
        }
    }
}
