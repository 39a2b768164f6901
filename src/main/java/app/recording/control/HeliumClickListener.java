/*
 * Toggles the helium effect on tap. Tapping it while it is active turns it off and clears the
 * active fields; otherwise helium replaces whatever effect was active.
 */
package app.recording.control;

import android.view.View;

import com.welronor.bravevel.fun_recording.FunRecorderActivity;

public final class HeliumClickListener implements View.OnClickListener {
    public final FunRecorderActivity activity;

    public HeliumClickListener(FunRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        FunRecorderActivity a = this.activity;
        // activeTag is compared with equals, so it must not be null; clearing always sets ""
        // instead.
        if (a.activeTag.equals(a.heliumTag)) {
            // Toggle off when clicking the active effect
            a.player.setHelium(false);
            a.updateEffectButton(a.heliumButton, a.heliumLabel, a.heliumIcon, false);
            a.activeTag = "";
            a.activeLabel = null;
            a.activeButton = null;
        } else {
            // Deactivate the currently active effect, if any
            if (!a.activeTag.equals("")) {
                // For example, if chipmunk is active when helium is tapped, chipmunk is switched
                // off here before helium is set on the player.
                a.deactivateEffect(a.activeTag, a.activeLabel, a.activeButton);
            }
            // Activate this one
            a.activeTag = a.heliumTag;
            a.activeLabel = a.heliumLabel;
            a.activeButton = a.heliumButton;
            a.player.setHelium(true);
            a.updateEffectButton(a.heliumButton, a.heliumLabel, a.heliumIcon, true);
        }
    }
}
