/*
 * Toggles the mid effect on tap. A repeat tap on the active mid effect turns it off; any other
 * state swaps the current effect for mid through the activity's shared active fields.
 */
package app.recording.control;

import android.view.View;

import com.welronor.bravevel.fun_recording.FunRecorderActivity;

public final class MidClickListener implements View.OnClickListener {
    public final FunRecorderActivity activity;

    public MidClickListener(FunRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        FunRecorderActivity a = this.activity;
        // activeTag must stay non-null for this equals check, and "" means no effect is active.
        if (a.activeTag.equals(a.midTag)) {
            // Toggle off when clicking the active effect
            a.player.setMid(false);
            a.updateEffectButton(a.midButton, a.midLabel, a.midIcon, false);
            a.activeTag = "";
            a.activeLabel = null;
            a.activeButton = null;
        } else {
            // Deactivate the currently active effect, if any
            if (!a.activeTag.equals("")) {
                // For example, with bass active, tapping mid switches bass off here first.
                a.deactivateEffect(a.activeTag, a.activeLabel, a.activeButton);
            }
            // Activate this one
            a.activeTag = a.midTag;
            a.activeLabel = a.midLabel;
            a.activeButton = a.midButton;
            a.player.setMid(true);
            a.updateEffectButton(a.midButton, a.midLabel, a.midIcon, true);
        }
    }
}
