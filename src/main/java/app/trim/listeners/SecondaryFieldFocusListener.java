package app.trim.listeners;

import android.view.View;

/**
 * Restores the seconds field to the stored seconds value when it loses focus
 * while empty or showing an error.
 */
public final class SecondaryFieldFocusListener implements View.OnFocusChangeListener {

    public final TrimDurationDialog dialog;

    public SecondaryFieldFocusListener(TrimDurationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        TrimDurationDialog dlg = dialog;
        // Runs only on focus loss. An empty or flagged seconds field is reset to the stored
        // seconds value.
        if (!hasFocus && (dlg.secondInput.getError() != null || dlg.secondInput.getText().toString().equals(""))) {
            dlg.secondInput.setError(null);
            dlg.secondInput.setText(String.valueOf(dlg.seconds));
        }
    }
}
