package app.recording.control;

import android.view.View;

import com.welronor.bravevel.fun_recording.FunRecorderActivity;

/**
 * Click handler for the sheep effect button. It shares the single-active-effect rule, where
 * activeTag equal to "" means none is active.
 */
public final class SheepClickListener implements View.OnClickListener {
    public final FunRecorderActivity activity;

    public SheepClickListener(FunRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        FunRecorderActivity a = this.activity;
        if (a.activeTag.equals(a.sheepTag)) {
            // Toggle off when clicking the active effect
            a.player.setSheep(false);
            a.updateEffectButton(a.sheepButton, a.sheepLabel, a.sheepIcon, false);
            // Reset all three fields as a unit, since deactivateEffect later reads them together.
            a.activeTag = "";
            a.activeLabel = null;
            a.activeButton = null;
        } else {
            // Deactivate the currently active effect, if any
            if (!a.activeTag.equals("")) {
                // Disables the prior effect first so sheep becomes the only effect enabled.
                a.deactivateEffect(a.activeTag, a.activeLabel, a.activeButton);
            }
            // Activate this one
            a.activeTag = a.sheepTag;
            a.activeLabel = a.sheepLabel;
            a.activeButton = a.sheepButton;
            a.player.setSheep(true);
            a.updateEffectButton(a.sheepButton, a.sheepLabel, a.sheepIcon, true);
        }
    }
}
