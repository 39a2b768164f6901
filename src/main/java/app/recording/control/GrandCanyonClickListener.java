/*
 * Toggles the grand canyon effect when its button is tapped. If it is already the active effect,
 * it is switched off and the shared active fields are cleared; otherwise it replaces the current
 * effect.
 */
package app.recording.control;

import android.view.View;

import com.welronor.bravevel.fun_recording.FunRecorderActivity;

public final class GrandCanyonClickListener implements View.OnClickListener {
    public final FunRecorderActivity activity;

    public GrandCanyonClickListener(FunRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        FunRecorderActivity a = this.activity;
        // The equals call requires activeTag to be non-null; an empty string stands for no active
        // effect.
        if (a.activeTag.equals(a.grandCanyonTag)) {
            // Toggle off when clicking the active effect
            a.player.setGrandCanyon(false);
            a.updateEffectButton(a.grandCanyonButton, a.grandCanyonLabel, a.grandCanyonIcon, false);
            a.activeTag = "";
            a.activeLabel = null;
            a.activeButton = null;
        } else {
            // Deactivate the currently active effect, if any
            if (!a.activeTag.equals("")) {
                // For example, with cave active, tapping grand canyon switches cave off here, then
                // stores grandCanyonTag, grandCanyonLabel and grandCanyonButton as the active
                // effect.
                a.deactivateEffect(a.activeTag, a.activeLabel, a.activeButton);
            }
            // Activate this one
            a.activeTag = a.grandCanyonTag;
            a.activeLabel = a.grandCanyonLabel;
            a.activeButton = a.grandCanyonButton;
            a.player.setGrandCanyon(true);
            a.updateEffectButton(a.grandCanyonButton, a.grandCanyonLabel, a.grandCanyonIcon, true);
        }
    }
}
