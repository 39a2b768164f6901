/*
 * Toggles the cave effect on tap. A repeat tap on the active cave effect turns it off; any other
 * state swaps the current effect for cave through the activity's shared active fields.
 */
package app.recording.control;

import android.view.View;

import com.welronor.bravevel.fun_recording.FunRecorderActivity;

public final class CaveClickListener implements View.OnClickListener {
    public final FunRecorderActivity activity;

    public CaveClickListener(FunRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        FunRecorderActivity a = this.activity;
        // activeTag must stay non-null for this equals check, and "" means no effect is active.
        if (a.activeTag.equals(a.caveTag)) {
            // Toggle off when clicking the active effect
            a.player.setCave(false);
            a.updateEffectButton(a.caveButton, a.caveLabel, a.caveIcon, false);
            a.activeTag = "";
            a.activeLabel = null;
            a.activeButton = null;
        } else {
            // Deactivate the currently active effect, if any
            if (!a.activeTag.equals("")) {
                // For example, with fan active, tapping cave switches fan off here first.
                a.deactivateEffect(a.activeTag, a.activeLabel, a.activeButton);
            }
            // Activate this one
            a.activeTag = a.caveTag;
            a.activeLabel = a.caveLabel;
            a.activeButton = a.caveButton;
            a.player.setCave(true);
            a.updateEffectButton(a.caveButton, a.caveLabel, a.caveIcon, true);
        }
    }
}
