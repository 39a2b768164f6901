package app.magic.listeners;

import android.view.View;

import com.welronor.bravevel.magic.MagicActivity;
import com.welronor.bravevel.superpowered.SuperPower;

/**
 * Applies effectPreset1 when clicked, but only once controlsEnabled is set and a player exists. If
 * playback is stopped, it starts playback and sets playbackState to 0 before applying the preset.
 */
public final class SeekButtonListener1 implements View.OnClickListener {
    public final MagicActivity activity;

    @Override
    public final void onClick(View view) {
        MagicActivity activity = this.activity;
        if (activity.controlsEnabled) {
            SuperPower power = activity.superPower;
            if (power != null) {
                if (!power.isPlaying()) {
                    activity.startPlayback();
                    activity.playbackState = 0;
                }
                // This runs whether or not playback was just started, so a click during playback
                // switches the preset without restarting.
                activity.applyEffect(activity.effectPreset1);
            }
        }
    }

    public SeekButtonListener1(MagicActivity activity) {
        this.activity = activity;
    }
}
