package app.magic.listeners;

import android.view.View;

import com.welronor.bravevel.magic.MagicActivity;
import com.welronor.bravevel.superpowered.SuperPower;

/**
 * Applies effectPreset3 once controlsEnabled is true and superPower is non-null. It starts
 * playback and sets playbackState to 0 first if nothing is playing.
 */
public final class SeekButtonListener3 implements View.OnClickListener {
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
                activity.applyEffect(activity.effectPreset3);
            }
        }
    }

    public SeekButtonListener3(MagicActivity activity) {
        this.activity = activity;
    }
}
