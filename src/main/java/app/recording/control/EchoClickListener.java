/*
 * Toggles the echo effect on tap. A second tap on the active effect turns it off; otherwise echo
 * replaces the current effect through the activity's shared active fields.
 */
package app.recording.control;

import android.view.View;

import com.welronor.bravevel.fun_recording.FunRecorderActivity;

public final class EchoClickListener implements View.OnClickListener {
    public final FunRecorderActivity activity;

    public EchoClickListener(FunRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        FunRecorderActivity a = this.activity;
        // activeTag is read with equals, so it must stay non-null, and "" marks that no effect is
        // active.
        if (a.activeTag.equals(a.echoTag)) {
            // Toggle off when clicking the active effect
            a.player.setEcho(false);
            a.updateEffectButton(a.echoButton, a.echoLabel, a.echoIcon, false);
            a.activeTag = "";
            a.activeLabel = null;
            a.activeButton = null;
        } else {
            // Deactivate the currently active effect, if any
            if (!a.activeTag.equals("")) {
                // For example, with bass active, tapping echo first switches bass off here.
                a.deactivateEffect(a.activeTag, a.activeLabel, a.activeButton);
            }
            // Activate this one
            a.activeTag = a.echoTag;
            a.activeLabel = a.echoLabel;
            a.activeButton = a.echoButton;
            a.player.setEcho(true);
            a.updateEffectButton(a.echoButton, a.echoLabel, a.echoIcon, true);
        }
    }
}
