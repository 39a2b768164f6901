/*
 * Toggles the fan effect on tap. A repeat tap on the active fan effect turns it off; any other
 * state swaps the current effect for fan through the activity's shared active fields.
 */
package app.recording.control;

import android.view.View;

import com.welronor.bravevel.fun_recording.FunRecorderActivity;

public final class FanClickListener implements View.OnClickListener {
    public final FunRecorderActivity activity;

    public FanClickListener(FunRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        FunRecorderActivity a = this.activity;
        // activeTag must stay non-null for this equals check, and "" means no effect is active.
        if (a.activeTag.equals(a.fanTag)) {
            // Toggle off when clicking the active effect
            a.player.setFan(false);
            a.updateEffectButton(a.fanButton, a.fanLabel, a.fanIcon, false);
            a.activeTag = "";
            a.activeLabel = null;
            a.activeButton = null;
        } else {
            // Deactivate the currently active effect, if any
            if (!a.activeTag.equals("")) {
                // For example, with mid active, tapping fan switches mid off here first.
                a.deactivateEffect(a.activeTag, a.activeLabel, a.activeButton);
            }
            // Activate this one
            a.activeTag = a.fanTag;
            a.activeLabel = a.fanLabel;
            a.activeButton = a.fanButton;
            a.player.setFan(true);
            a.updateEffectButton(a.fanButton, a.fanLabel, a.fanIcon, true);
        }
    }
}
