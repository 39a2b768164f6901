/*
 * Toggles the fast playback effect on tap. A second tap on the active effect turns it off;
 * otherwise fast replaces the current effect via the activity's shared active fields.
 */
package app.recording.control;

import android.view.View;

import com.welronor.bravevel.fun_recording.FunRecorderActivity;

public final class FastClickListener implements View.OnClickListener {
    public final FunRecorderActivity activity;

    public FastClickListener(FunRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        FunRecorderActivity a = this.activity;
        // activeTag is read with equals, so it must stay non-null, and "" marks that no effect is
        // active.
        if (a.activeTag.equals(a.fastTag)) {
            // Toggle off when clicking the active effect
            a.player.setFast(false);
            a.updateEffectButton(a.fastButton, a.fastLabel, a.fastIcon, false);
            a.activeTag = "";
            a.activeLabel = null;
            a.activeButton = null;
        } else {
            // Deactivate the currently active effect, if any
            if (!a.activeTag.equals("")) {
                // For example, with slow active, tapping fast first switches slow off here.
                a.deactivateEffect(a.activeTag, a.activeLabel, a.activeButton);
            }
            // Activate this one
            a.activeTag = a.fastTag;
            a.activeLabel = a.fastLabel;
            a.activeButton = a.fastButton;
            a.player.setFast(true);
            a.updateEffectButton(a.fastButton, a.fastLabel, a.fastIcon, true);
        }
    }
}
