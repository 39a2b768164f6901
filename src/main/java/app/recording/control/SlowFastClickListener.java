package app.recording.control;

import android.view.View;

import com.welronor.bravevel.fun_recording.FunRecorderActivity;

/**
 * Click handler for the slow-fast effect button. It shares the single-active-effect rule with the
 * other listeners, where activeTag equal to "" means none is active.
 */
public final class SlowFastClickListener implements View.OnClickListener {
    public final FunRecorderActivity activity;

    public SlowFastClickListener(FunRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        FunRecorderActivity a = this.activity;
        if (a.activeTag.equals(a.slowFastTag)) {
            // Toggle off when clicking the active effect
            a.player.setSlowFast(false);
            a.updateEffectButton(a.slowFastButton, a.slowFastLabel, a.slowFastIcon, false);
            // The tag, label and button are reset as a unit; deactivateEffect reads all three on
            // the next switch.
            a.activeTag = "";
            a.activeLabel = null;
            a.activeButton = null;
        } else {
            // Deactivate the currently active effect, if any
            if (!a.activeTag.equals("")) {
                // Turns off the previous effect before slow-fast is enabled so effects never
                // overlap.
                a.deactivateEffect(a.activeTag, a.activeLabel, a.activeButton);
            }
            // Activate this one
            a.activeTag = a.slowFastTag;
            a.activeLabel = a.slowFastLabel;
            a.activeButton = a.slowFastButton;
            a.player.setSlowFast(true);
            a.updateEffectButton(a.slowFastButton, a.slowFastLabel, a.slowFastIcon, true);
        }
    }
}
