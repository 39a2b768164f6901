/*
 * Toggles the darkvader effect on tap. If it is the active effect, it is switched off and the
 * shared active fields are cleared; otherwise it replaces the current effect.
 */
package app.recording.control;

import android.view.View;

import com.welronor.bravevel.fun_recording.FunRecorderActivity;

public final class DarkvederClickListener implements View.OnClickListener {
    public final FunRecorderActivity activity;

    public DarkvederClickListener(FunRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        FunRecorderActivity a = this.activity;
        // Because equals is called on activeTag, it has to stay non-null, with "" meaning no
        // active effect.
        if (a.activeTag.equals(a.darkvaderTag)) {
            // Toggle off when clicking the active effect
            a.player.setDarkvedar(false);
            a.updateEffectButton(a.darkvaderButton, a.darkvaderLabel, a.darkvaderIcon, false);
            a.activeTag = "";
            a.activeLabel = null;
            a.activeButton = null;
        } else {
            // Deactivate the currently active effect, if any
            if (!a.activeTag.equals("")) {
                // For example, with scary active, a tap here first switches scary off, then stores
                // darkvaderTag, darkvaderLabel and darkvaderButton as active.
                a.deactivateEffect(a.activeTag, a.activeLabel, a.activeButton);
            }
            // Activate this one
            a.activeTag = a.darkvaderTag;
            a.activeLabel = a.darkvaderLabel;
            a.activeButton = a.darkvaderButton;
            a.player.setDarkvedar(true);
            a.updateEffectButton(a.darkvaderButton, a.darkvaderLabel, a.darkvaderIcon, true);
        }
    }
}
