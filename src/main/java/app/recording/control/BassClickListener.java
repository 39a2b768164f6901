/*
 * Toggles the bass effect on tap. A second tap on the active effect turns it off; otherwise bass
 * replaces the current effect, using the activity's shared active fields.
 */
package app.recording.control;

import android.view.View;

import com.welronor.bravevel.fun_recording.FunRecorderActivity;

public final class BassClickListener implements View.OnClickListener {
    public final FunRecorderActivity activity;

    public BassClickListener(FunRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        FunRecorderActivity a = this.activity;
        // activeTag is read with equals, so it must stay non-null, and "" marks that no effect is
        // active.
        if (a.activeTag.equals(a.bassTag)) {
            // Toggle off when clicking the active effect
            a.player.setBass(false);
            a.updateEffectButton(a.bassButton, a.bassLabel, a.bassIcon, false);
            a.activeTag = "";
            a.activeLabel = null;
            a.activeButton = null;
        } else {
            // Deactivate the currently active effect, if any
            if (!a.activeTag.equals("")) {
                // For example, with echo active, tapping bass first switches echo off here.
                a.deactivateEffect(a.activeTag, a.activeLabel, a.activeButton);
            }
            // Activate this one
            a.activeTag = a.bassTag;
            a.activeLabel = a.bassLabel;
            a.activeButton = a.bassButton;
            a.player.setBass(true);
            a.updateEffectButton(a.bassButton, a.bassLabel, a.bassIcon, true);
        }
    }
}
