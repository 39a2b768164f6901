/*
 * Applies primarySlotEffect on click, but only once isPlayerReady is true and superPower is
 * non-null.
 */
package app.magic.listeners;

import android.view.View;

import com.welronor.bravevel.magic.MagicActivity;

public final class PrimarySlotClickListener implements View.OnClickListener {
    public final MagicActivity activity;
    @Override
    public final void onClick(View v) {
        if (activity.isPlayerReady && activity.superPower != null) {
            // togglePlayback and playbackState 0 happen only if superPower is not playing, before
            // the effect is applied.
            if (!activity.superPower.isPlaying()) { activity.togglePlayback(); activity.playbackState = 0; }
            activity.applyEffect(activity.primarySlotEffect);
        }
    }
    public PrimarySlotClickListener(MagicActivity activity) { this.activity = activity; }
}
