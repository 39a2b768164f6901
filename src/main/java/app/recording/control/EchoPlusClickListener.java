/*
 * Toggles the echo-plus effect when its button is tapped. If it is already active, it is switched
 * off and the active fields are cleared; otherwise it replaces whichever effect was active.
 */
package app.recording.control;

import android.view.View;

import com.welronor.bravevel.fun_recording.FunRecorderActivity;

public final class EchoPlusClickListener implements View.OnClickListener {
    public final FunRecorderActivity activity;

    public EchoPlusClickListener(FunRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        FunRecorderActivity a = this.activity;
        // activeTag must never be null for this equals check; the off branch sets it to "" to mean
        // none.
        if (a.activeTag.equals(a.echoPlusTag)) {
            // Toggle off when clicking the active effect
            a.player.setEchoPlus(false);
            a.updateEffectButton(a.echoPlusButton, a.echoPlusLabel, a.echoPlusIcon, false);
            a.activeTag = "";
            a.activeLabel = null;
            a.activeButton = null;
        } else {
            // Deactivate the currently active effect, if any
            if (!a.activeTag.equals("")) {
                // For example, if echo is active and echo-plus is tapped, echo is switched off
                // here before echo-plus becomes the active tag, label and button.
                a.deactivateEffect(a.activeTag, a.activeLabel, a.activeButton);
            }
            // Activate this one
            a.activeTag = a.echoPlusTag;
            a.activeLabel = a.echoPlusLabel;
            a.activeButton = a.echoPlusButton;
            a.player.setEchoPlus(true);
            a.updateEffectButton(a.echoPlusButton, a.echoPlusLabel, a.echoPlusIcon, true);
        }
    }
}
