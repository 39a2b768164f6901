package app.recording.control;

import android.view.View;

import com.welronor.bravevel.fun_recording.FunRecorderActivity;

/**
 * Click handler for the underwater effect button. It toggles underwater and ensures at most one
 * effect is active at any time.
 */
public final class UnderwaterClickListener implements View.OnClickListener {
    public final FunRecorderActivity activity;

    public UnderwaterClickListener(FunRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        FunRecorderActivity a = this.activity;
        if (a.activeTag.equals(a.underwaterTag)) {
            // Toggle off when clicking the active effect
            a.player.setUnderwater(false);
            a.updateEffectButton(a.underwaterButton, a.underwaterLabel, a.underwaterIcon, false);
            // An empty tag with null label and button is the shared marker that no effect is
            // active.
            a.activeTag = "";
            a.activeLabel = null;
            a.activeButton = null;
        } else {
            // Deactivate the currently active effect, if any
            if (!a.activeTag.equals("")) {
                // Turns off the previous effect via its saved references before underwater is
                // enabled, so the two never combine.
                a.deactivateEffect(a.activeTag, a.activeLabel, a.activeButton);
            }
            // Activate this one
            a.activeTag = a.underwaterTag;
            a.activeLabel = a.underwaterLabel;
            a.activeButton = a.underwaterButton;
            a.player.setUnderwater(true);
            a.updateEffectButton(a.underwaterButton, a.underwaterLabel, a.underwaterIcon, true);
        }
    }
}
