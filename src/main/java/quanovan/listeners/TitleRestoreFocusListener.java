/*
 * When the filename field loses focus, refills it with the default title if it is empty and clears
 * any error shown on it.
 */
package quanovan.listeners;

import android.view.View;

import com.welronor.bravevel.noise.QuanoVan;

import app.text.StringHelper;

import java.util.Objects;

public final class TitleRestoreFocusListener implements View.OnFocusChangeListener {

    public final QuanoVan remover;

    public TitleRestoreFocusListener(QuanoVan remover) {
        this.remover = remover;
    }

    public final void onFocusChange(View v, boolean hasFocus) {
        QuanoVan remover = this.remover;
        Objects.requireNonNull(remover);

        // Setting the text also runs TitleTextWatcher, which re-enables the save button that an
        // empty field turned off.
        if (!hasFocus) {
            if (StringHelper.isTextEqual(remover.filenameField, "")) {
                remover.filenameField.setText(remover.defaultTitle);
            }
            remover.filenameField.setError(null);
        }
    }
}
