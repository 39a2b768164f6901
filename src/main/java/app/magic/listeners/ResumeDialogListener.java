/*
 * Dialog button handler that calls togglePlayback and sets playbackState to 0 when superPower
 * exists but is not playing, then applies customEffect.
 */
package app.magic.listeners;

import android.content.DialogInterface;

import com.welronor.bravevel.magic.MagicActivity;

public final class ResumeDialogListener implements DialogInterface.OnClickListener {
    public final MagicActivity activity;
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (activity.superPower != null && !activity.superPower.isPlaying()) { activity.togglePlayback(); activity.playbackState = 0; }
        // Runs even when superPower is null; isPlayerReady is not checked here.
        activity.applyEffect(activity.customEffect);
    }
    public ResumeDialogListener(MagicActivity activity) { this.activity = activity; }
}
