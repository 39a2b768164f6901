/*
 * Toggles the hexafluoride effect when its button is tapped. If it is already active, it is
 * switched off and the shared active fields are cleared; otherwise it takes over from whichever
 * effect was active.
 */
package app.recording.control;

import android.view.View;

import com.welronor.bravevel.fun_recording.FunRecorderActivity;

public final class HexafluorideClickListener implements View.OnClickListener {
    public final FunRecorderActivity activity;

    public HexafluorideClickListener(FunRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        FunRecorderActivity a = this.activity;
        // activeTag must never be null for this equals check; the off branch resets it to ""
        // rather than null.
        if (a.activeTag.equals(a.hexaflorideTag)) {
            // Toggle off when clicking the active effect
            a.player.setHexafloride(false);
            a.updateEffectButton(a.hexaflorideButton, a.hexaflorideLabel, a.hexaflorideIcon, false);
            a.activeTag = "";
            a.activeLabel = null;
            a.activeButton = null;
        } else {
            // Deactivate the currently active effect, if any
            if (!a.activeTag.equals("")) {
                // For example, with helium active, tapping hexafluoride switches helium off here
                // before hexaflorideTag, hexaflorideLabel and hexaflorideButton become active.
                a.deactivateEffect(a.activeTag, a.activeLabel, a.activeButton);
            }
            // Activate this one
            a.activeTag = a.hexaflorideTag;
            a.activeLabel = a.hexaflorideLabel;
            a.activeButton = a.hexaflorideButton;
            a.player.setHexafloride(true);
            a.updateEffectButton(a.hexaflorideButton, a.hexaflorideLabel, a.hexaflorideIcon, true);
        }
    }
}
