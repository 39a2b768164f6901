/*
 * When the name field loses focus, refills it with changer.defaultName if it is empty and clears
 * any error, so an empty name does not stay behind after editing.
 */
package app.brarilor.listeners;

import android.view.View;

import com.welronor.bravevel.pro_speed_changer.ProBrariLor;

import app.text.StringHelper;

import java.util.Objects;

public final class FocusResetListener implements View.OnFocusChangeListener {
    public final ProBrariLor changer;

    public FocusResetListener(ProBrariLor changer) {
        this.changer = changer;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        ProBrariLor changer = this.changer;
        Objects.requireNonNull(changer);
        // Only the focus-lost case (z false) acts; gaining focus changes nothing.
        if (!z) {
            if (StringHelper.isTextEqual(changer.nameField, "")) {
                changer.nameField.setText(changer.defaultName);
            }
            changer.nameField.setError(null);
        }
    }
}
