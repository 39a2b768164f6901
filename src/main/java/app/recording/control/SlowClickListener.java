package app.recording.control;

import android.view.View;

import com.welronor.bravevel.fun_recording.FunRecorderActivity;

/**
 * Click handler for the slow effect button. It toggles slow, or swaps to it from another active
 * effect, keeping a single active effect.
 */
public final class SlowClickListener implements View.OnClickListener {
    public final FunRecorderActivity activity;

    public SlowClickListener(FunRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        FunRecorderActivity a = this.activity;
        if (a.activeTag.equals(a.slowTag)) {
            // Toggle off when clicking the active effect
            a.player.setSlow(false);
            a.updateEffectButton(a.slowButton, a.slowLabel, a.slowIcon, false);
            // "" marks no active effect; the else branch depends on this value.
            a.activeTag = "";
            a.activeLabel = null;
            a.activeButton = null;
        } else {
            // Deactivate the currently active effect, if any
            if (!a.activeTag.equals("")) {
                // Turns off the old effect first so that only slow stays enabled.
                a.deactivateEffect(a.activeTag, a.activeLabel, a.activeButton);
            }
            // Activate this one
            a.activeTag = a.slowTag;
            a.activeLabel = a.slowLabel;
            a.activeButton = a.slowButton;
            a.player.setSlow(true);
            a.updateEffectButton(a.slowButton, a.slowLabel, a.slowIcon, true);
        }
    }
}
