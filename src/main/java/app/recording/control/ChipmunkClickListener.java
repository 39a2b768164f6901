/*
 * Toggles the chipmunk effect when its button is tapped. Tapping it while it is active switches it
 * off and clears the active fields; otherwise it takes over from whatever effect was active.
 */
package app.recording.control;

import android.view.View;

import com.welronor.bravevel.fun_recording.FunRecorderActivity;

public final class ChipmunkClickListener implements View.OnClickListener {
    public final FunRecorderActivity activity;

    public ChipmunkClickListener(FunRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        FunRecorderActivity a = this.activity;
        // activeTag is compared with equals, so it must not be null; clearing it always sets ""
        // instead.
        if (a.activeTag.equals(a.chipmunkTag)) {
            // Toggle off when clicking the active effect
            a.player.setChipmunk(false);
            a.updateEffectButton(a.chipmunkButton, a.chipmunkLabel, a.chipmunkIcon, false);
            a.activeTag = "";
            a.activeLabel = null;
            a.activeButton = null;
        } else {
            // Deactivate the currently active effect, if any
            if (!a.activeTag.equals("")) {
                // For example, if slow is active and chipmunk is tapped, slow is switched off here
                // before chipmunk's fields and player flag are set.
                a.deactivateEffect(a.activeTag, a.activeLabel, a.activeButton);
            }
            // Activate this one
            a.activeTag = a.chipmunkTag;
            a.activeLabel = a.chipmunkLabel;
            a.activeButton = a.chipmunkButton;
            a.player.setChipmunk(true);
            a.updateEffectButton(a.chipmunkButton, a.chipmunkLabel, a.chipmunkIcon, true);
        }
    }
}
