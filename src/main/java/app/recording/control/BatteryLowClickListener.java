/*
 * Toggles the battery-low effect when its button is tapped. Tapping it while it is active switches
 * it off and clears the shared active fields; otherwise it replaces whichever effect was active.
 */
package app.recording.control;

import android.view.View;

import com.welronor.bravevel.fun_recording.FunRecorderActivity;

public final class BatteryLowClickListener implements View.OnClickListener {
    public final FunRecorderActivity activity;

    public BatteryLowClickListener(FunRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        FunRecorderActivity a = this.activity;
        // activeTag must never be null because equals is called on it; the off branch resets it to
        // "" rather than null.
        if (a.activeTag.equals(a.batteryLowTag)) {
            // Toggle off when clicking the active effect
            a.player.setBatteryLow(false);
            a.updateEffectButton(a.batteryLowButton, a.batteryLowLabel, a.batteryLowIcon, false);
            a.activeTag = "";
            a.activeLabel = null;
            a.activeButton = null;
        } else {
            // Deactivate the currently active effect, if any
            if (!a.activeTag.equals("")) {
                // For example, with cave active, tapping battery-low switches cave off here before
                // battery-low is set.
                a.deactivateEffect(a.activeTag, a.activeLabel, a.activeButton);
            }
            // Activate this one
            a.activeTag = a.batteryLowTag;
            a.activeLabel = a.batteryLowLabel;
            a.activeButton = a.batteryLowButton;
            a.player.setBatteryLow(true);
            a.updateEffectButton(a.batteryLowButton, a.batteryLowLabel, a.batteryLowIcon, true);
        }
    }
}
