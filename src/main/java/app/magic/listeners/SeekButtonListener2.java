/*
 * On click, it applies effectPreset2 only when controlsEnabled is true and a SuperPower player
 * exists.
 */
package app.magic.listeners;

import android.view.View;

import com.welronor.bravevel.magic.MagicActivity;
import com.welronor.bravevel.superpowered.SuperPower;

public final class SeekButtonListener2 implements View.OnClickListener {
    public final MagicActivity activity;

    public SeekButtonListener2(MagicActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MagicActivity activity = this.activity;
        // Clicks are ignored until controlsEnabled is set, for example by PlaybackEnableRunnable,
        // and also while superPower is null.
        if (activity.controlsEnabled) {
            SuperPower power = activity.superPower;
            if (power != null) {
                if (!power.isPlaying()) {
                    // Playback starts from a stopped state and playbackState is set to 0 before
                    // the preset is applied.
                    activity.startPlayback();
                    activity.playbackState = 0;
                }
                // The preset is applied whether playback was already running or was just started
                // above.
                activity.applyEffect(activity.effectPreset2);
            }
        }
    }
}
