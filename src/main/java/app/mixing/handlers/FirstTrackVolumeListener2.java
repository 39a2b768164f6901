/*
 * Hold-repeat step listener that turns the stepper's value into thirdRightVolume by dividing it by
 * 200. It applies both channel volumes to thirdPlayer when that player exists and shows the new
 * value in thirdRightVolumeText. Increment and decrement run the same code, because the value is
 * used as the new level, not added to the old one.
 */
package app.mixing.handlers;

import android.view.View;

import com.welronor.bravevel.mixing.mixinghelper.MixingAddSongSimple;

import app.media.ui.HoldRepeater;
import app.util.MediaUtils;

/** Right-channel volume of player 2 — updates thirdRightVolume and the player. */
public class FirstTrackVolumeListener2 implements HoldRepeater.StepListener {

    private final MixingAddSongSimple activity;

    public FirstTrackVolumeListener2(MixingAddSongSimple activity) {
        this.activity = activity;
    }

    @Override
    public void onIncrement(View view, long decrement) {
        // Example: a value of 100 gives 0.5 and 200 gives 1.0, while thirdLeftVolume is kept.
        activity.thirdRightVolume = (float) decrement / 200;
        if (activity.thirdPlayer != null) {
            activity.thirdPlayer.setVolume(activity.thirdLeftVolume, activity.thirdRightVolume);
        }
        activity.thirdRightVolumeText.setText(MediaUtils.formatDecimal(activity.thirdRightVolume));
    }

    @Override
    public void onDecrement(View view, long decrement) {
        activity.thirdRightVolume = (float) decrement / 200;
        if (activity.thirdPlayer != null) {
            activity.thirdPlayer.setVolume(activity.thirdLeftVolume, activity.thirdRightVolume);
        }
        activity.thirdRightVolumeText.setText(MediaUtils.formatDecimal(activity.thirdRightVolume));
    }
}
