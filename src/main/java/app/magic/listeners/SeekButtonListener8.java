package app.magic.listeners;

import android.view.View;

import com.welronor.bravevel.magic.MagicActivity;
import com.welronor.bravevel.superpowered.SuperPower;

/**
 * Applies effectPreset8 once controlsEnabled is true and a player exists. Stopped playback is
 * started and playbackState set to 0 first.
 */
public final class SeekButtonListener8 implements View.OnClickListener {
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
                activity.applyEffect(activity.effectPreset8);
            }
        }
    }

    public SeekButtonListener8(MagicActivity activity) {
        this.activity = activity;
    }
}
