/*
 * Toggles the male voice effect on tap. A second tap on the active effect turns it off; otherwise
 * male replaces the current effect through the activity's shared active fields.
 */
package app.recording.control;

import android.view.View;

import com.welronor.bravevel.fun_recording.FunRecorderActivity;

public final class MaleClickListener implements View.OnClickListener {
    public final FunRecorderActivity activity;

    public MaleClickListener(FunRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        FunRecorderActivity a = this.activity;
        // activeTag is read with equals, so it must stay non-null, and "" marks that no effect is
        // active.
        if (a.activeTag.equals(a.maleTag)) {
            // Toggle off when clicking the active effect
            a.player.setMale(false);
            a.updateEffectButton(a.maleButton, a.maleLabel, a.maleIcon, false);
            a.activeTag = "";
            a.activeLabel = null;
            a.activeButton = null;
        } else {
            // Deactivate the currently active effect, if any
            if (!a.activeTag.equals("")) {
                // For example, with helium active, tapping male first switches helium off here.
                a.deactivateEffect(a.activeTag, a.activeLabel, a.activeButton);
            }
            // Activate this one
            a.activeTag = a.maleTag;
            a.activeLabel = a.maleLabel;
            a.activeButton = a.maleButton;
            a.player.setMale(true);
            a.updateEffectButton(a.maleButton, a.maleLabel, a.maleIcon, true);
        }
    }
}
