package app.trim.listeners;

import android.view.View;

/**
 * Restores the minute field to the stored seconds value when it loses focus
 * while empty or showing an error.
 */
public final class TertiaryFieldFocusListener implements View.OnFocusChangeListener {

    public final TrimDurationDialog dialog;

    public TertiaryFieldFocusListener(TrimDurationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        TrimDurationDialog dlg = dialog;
        // Runs only on focus loss. An empty or flagged minute field is reset to the stored minutes.
        if (!hasFocus && (dlg.minuteInput.getError() != null || dlg.minuteInput.getText().toString().equals(""))) {
            dlg.minuteInput.setError(null);
            dlg.minuteInput.setText(String.valueOf(dlg.minutes));
        }
    }
}
