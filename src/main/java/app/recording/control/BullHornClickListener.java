/*
 * Toggles the bullhorn effect on tap. If bullhorn is already the active effect, it is switched off
 * and the shared active fields are cleared; otherwise bullhorn replaces the current effect.
 */
package app.recording.control;

import android.view.View;

import com.welronor.bravevel.fun_recording.FunRecorderActivity;

public final class BullHornClickListener implements View.OnClickListener {
    public final FunRecorderActivity activity;

    public BullHornClickListener(FunRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        FunRecorderActivity a = this.activity;
        // The equals call requires activeTag to be non-null; "" stands for no active effect.
        if (a.activeTag.equals(a.bullHornTag)) {
            // Toggle off when clicking the active effect
            a.player.setBullHorn(false);
            a.updateEffectButton(a.bullHornButton, a.bullHornLabel, a.bullHornIcon, false);
            a.activeTag = "";
            a.activeLabel = null;
            a.activeButton = null;
        } else {
            // Deactivate the currently active effect, if any
            if (!a.activeTag.equals("")) {
                // For example, if helium is active when bullhorn is tapped, helium is switched off
                // here, and then bullhorn becomes the active tag, label and button.
                a.deactivateEffect(a.activeTag, a.activeLabel, a.activeButton);
            }
            // Activate this one
            a.activeTag = a.bullHornTag;
            a.activeLabel = a.bullHornLabel;
            a.activeButton = a.bullHornButton;
            a.player.setBullHorn(true);
            a.updateEffectButton(a.bullHornButton, a.bullHornLabel, a.bullHornIcon, true);
        }
    }
}
