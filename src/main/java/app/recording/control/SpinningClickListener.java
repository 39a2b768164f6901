package app.recording.control;

import android.view.View;

import com.welronor.bravevel.fun_recording.FunRecorderActivity;

/**
 * Click handler for the spinning effect button. A repeat click disables it; a new choice
 * deactivates any prior effect and enables spinning.
 */
public final class SpinningClickListener implements View.OnClickListener {
    public final FunRecorderActivity activity;

    public SpinningClickListener(FunRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        FunRecorderActivity a = this.activity;
        if (a.activeTag.equals(a.spinningTag)) {
            // Toggle off when clicking the active effect
            a.player.setSpinning(false);
            a.updateEffectButton(a.spinningButton, a.spinningLabel, a.spinningIcon, false);
            // Reset all three active-effect fields together to the shared empty state.
            a.activeTag = "";
            a.activeLabel = null;
            a.activeButton = null;
        } else {
            // Deactivate the currently active effect, if any
            if (!a.activeTag.equals("")) {
                // Passes the old effect's saved label and button so its UI is reset along with the
                // player setting.
                a.deactivateEffect(a.activeTag, a.activeLabel, a.activeButton);
            }
            // Activate this one
            a.activeTag = a.spinningTag;
            a.activeLabel = a.spinningLabel;
            a.activeButton = a.spinningButton;
            a.player.setSpinning(true);
            a.updateEffectButton(a.spinningButton, a.spinningLabel, a.spinningIcon, true);
        }
    }
}
