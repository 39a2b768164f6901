/*
 * Maps each HoldRepeater step to the first track's left-channel volume by dividing the value by
 * 200. It applies that volume, together with the current right volume, to firstPlayer and shows it
 * through MediaUtils.formatDecimal; increments and decrements are handled the same way.
 */
package app.mixing.handlers;

import android.view.View;

import com.welronor.bravevel.mixing.mixinghelper.MixingAddSongSimple;

import app.media.ui.HoldRepeater;
import app.util.MediaUtils;

public class VolumeSeekListener implements HoldRepeater.StepListener {
    public final MixingAddSongSimple activity;

    public VolumeSeekListener(MixingAddSongSimple activity) {
        this.activity = activity;
    }

    @Override
    public void onIncrement(View view, long value) {
        // A value of 150 gives 0.75, and the stepper's 0 to 200 range maps to 0.0 to 1.0.
        activity.firstLeftVolume = (float) value / 200f;
        // Without a player, only the stored volume and the label change.
        if (null != activity.firstPlayer)
            activity.firstPlayer.setVolume(activity.firstLeftVolume, activity.firstRightVolume);
        activity.firstLeftVolumeText.setText(MediaUtils.formatDecimal(activity.firstLeftVolume));
    }

    @Override
    public void onDecrement(View view, long value) {
        activity.firstLeftVolume = (float) value / 200f;
        if (null != activity.firstPlayer)
            activity.firstPlayer.setVolume(activity.firstLeftVolume, activity.firstRightVolume);
        activity.firstLeftVolumeText.setText(MediaUtils.formatDecimal(activity.firstLeftVolume));
    }
}
