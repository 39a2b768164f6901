package app.recording.control;

import android.view.View;

import com.welronor.bravevel.fun_recording.FunRecorderActivity;

/**
 * Click handler for the scary effect button. A second click on it disables it; otherwise it
 * becomes the only active effect.
 */
public final class ScaryClickListener implements View.OnClickListener {
    public final FunRecorderActivity activity;

    public ScaryClickListener(FunRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        FunRecorderActivity a = this.activity;
        if (a.activeTag.equals(a.scaryTag)) {
            // Toggle off when clicking the active effect
            a.player.setScary(false);
            a.updateEffectButton(a.scaryButton, a.scaryLabel, a.scaryIcon, false);
            // Resets the activity to the no-effect state that all effect listeners share.
            a.activeTag = "";
            a.activeLabel = null;
            a.activeButton = null;
        } else {
            // Deactivate the currently active effect, if any
            if (!a.activeTag.equals("")) {
                // Turns off the previously active effect first so the player has only scary
                // enabled.
                a.deactivateEffect(a.activeTag, a.activeLabel, a.activeButton);
            }
            // Activate this one
            a.activeTag = a.scaryTag;
            a.activeLabel = a.scaryLabel;
            a.activeButton = a.scaryButton;
            a.player.setScary(true);
            a.updateEffectButton(a.scaryButton, a.scaryLabel, a.scaryIcon, true);
        }
    }
}
