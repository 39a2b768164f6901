/*
 * When the output-name field loses focus, an empty value is replaced by defaultOutputName and any
 * error on the field is cleared; gaining focus does nothing.
 */
package e.g.a.brarilor;

import app.text.StringHelper;

import android.view.View;

import com.welronor.bravevel.speed_changer.BrariLor;

/**
 * Handles focus changes on the output file name EditText in BrariLor.
 */
public final class BrariLorFocusListener implements View.OnFocusChangeListener {

    public final BrariLor brariLor;

    public BrariLorFocusListener(BrariLor brariLor) {
        this.brariLor = brariLor;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        final BrariLor sc = brariLor;
        if (!hasFocus) {
            if (StringHelper.isTextEqual(sc.outputNameEditText, "")) {
                sc.outputNameEditText.setText(sc.defaultOutputName);
            }
            // This also removes the empty-field error that the text watcher sets.
            sc.outputNameEditText.setError(null);
        }
    }
}
