/*
 * Focus handler for the output name field: when focus leaves, an empty field is refilled with
 * defaultOutputName and any error on it is removed.
 */
package app.silence.ui;

import android.view.View;

import com.welronor.bravevel.silence.SilenceRemover;

import app.text.StringHelper;

public final class OutputNameFocusListener implements View.OnFocusChangeListener {
    public final SilenceRemover remover;

    public OutputNameFocusListener(SilenceRemover remover) {
        this.remover = remover;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        SilenceRemover remover = this.remover;

        if (!hasFocus) {
            // Restore the default name when the field was left empty
            if (StringHelper.isTextEqual(remover.outputNameView, "")) {
                remover.outputNameView.setText(remover.defaultOutputName);
            }
            // The error is cleared on every loss of focus, even when the text was left unchanged.
            remover.outputNameView.setError(null);
        }
    }
}
