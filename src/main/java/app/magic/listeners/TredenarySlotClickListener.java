/*
 * Applies tredenarySlotEffect on click, provided isPlayerReady is true and superPower is non-null;
 * other clicks are ignored.
 */
package app.magic.listeners;

import android.view.View;

import com.welronor.bravevel.magic.MagicActivity;

public final class TredenarySlotClickListener implements View.OnClickListener {
    public final MagicActivity activity;
    @Override
    public final void onClick(View v) {
        if (activity.isPlayerReady && activity.superPower != null) {
            // Only when superPower is not playing are togglePlayback and playbackState 0 applied,
            // ahead of the effect.
            if (!activity.superPower.isPlaying()) { activity.togglePlayback(); activity.playbackState = 0; }
            activity.applyEffect(activity.tredenarySlotEffect);
        }
    }
    public TredenarySlotClickListener(MagicActivity activity) { this.activity = activity; }
}
