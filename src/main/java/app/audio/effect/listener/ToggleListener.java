/*
 * Stateless shared listener that copies a compound button's checked state into the static
 * AudioEffectDialog.toggleEnabled, so the value outlives any single dialog instance.
 */
package app.audio.effect.listener;

import android.widget.CompoundButton;

import com.welronor.bravevel.dialog.AudioEffectDialog;

public final class ToggleListener implements CompoundButton.OnCheckedChangeListener {

    public static final ToggleListener INSTANCE = new ToggleListener();

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        AudioEffectDialog.toggleEnabled = isChecked;
    }
}
