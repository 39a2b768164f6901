/*
 * Hold-repeat step listener for the right channel of fourthPlayer. Each step value divided by 200
 * becomes fourthRightVolume, which is applied together with the current fourthLeftVolume when
 * fourthPlayer exists and is shown in fourthRightVolumeText. Increment and decrement are
 * identical, because the value replaces the level and is not added to it.
 */
package app.mixing.handlers;

import android.view.View;

import com.welronor.bravevel.mixing.mixinghelper.MixingAddSongSimple;

import app.media.ui.HoldRepeater;
import app.util.MediaUtils;

/** Right-channel volume of player 3 — updates fourthRightVolume and the player. */
public class SecondTrackRightVolumeListener implements HoldRepeater.StepListener {

    private final MixingAddSongSimple activity;

    public SecondTrackRightVolumeListener(MixingAddSongSimple activity) {
        this.activity = activity;
    }

    @Override
    
    public void onIncrement(View view, long decrement) {
        // Example: a value of 150 gives 0.75. The label still updates when fourthPlayer is null.
        activity.fourthRightVolume = (float) decrement / 200;
        if (activity.fourthPlayer != null) {
            activity.fourthPlayer.setVolume((activity.fourthLeftVolume),activity.fourthRightVolume);
        }
        activity.fourthRightVolumeText.setText(MediaUtils.formatDecimal(activity.fourthRightVolume));
    }

    @Override
    
    public void onDecrement(View view, long decrement) {
        activity.fourthRightVolume = (float) decrement / 200;
        if (activity.fourthPlayer != null) {
            activity.fourthPlayer.setVolume((activity.fourthLeftVolume),activity.fourthRightVolume);
        }
        activity.fourthRightVolumeText.setText(MediaUtils.formatDecimal(activity.fourthRightVolume));
    }
}
