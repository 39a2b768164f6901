/*
 * Turns hold-to-repeat steps into thirdLeftVolume: it stores the scaled value, sends both
 * third-track channel volumes to thirdPlayer when one exists, and shows the value in
 * thirdLeftVolumeText.
 */
package app.mixing.handlers;

import android.view.View;

import com.welronor.bravevel.mixing.mixinghelper.MixingAddSongSimple;

import app.util.MediaUtils;
import app.media.ui.HoldRepeater;

public class FourthTrackVolumeListener implements HoldRepeater.StepListener {
    public final MixingAddSongSimple mixing;

    public FourthTrackVolumeListener(MixingAddSongSimple mixing) {
        this.mixing = mixing;
    }

    @Override
    public void onDecrement(View repeater, long value) {
        // Step values scale by 1/200, so 100 gives 0.5 and 200 gives 1.0; decrement and increment
        // both derive the volume from the value passed in.
        mixing.thirdLeftVolume = value / 200f;

        // With no player the volume is only stored and displayed.
        if (mixing.thirdPlayer != null) {
            mixing.thirdPlayer.setVolume(mixing.thirdLeftVolume, mixing.thirdRightVolume);
        }
        mixing.thirdLeftVolumeText.setText(MediaUtils.formatDecimal(mixing.thirdLeftVolume));
    }

    @Override
    public void onIncrement(View repeater, long value) {
        mixing.thirdLeftVolume = value / 200f;

        if (mixing.thirdPlayer != null) {
            mixing.thirdPlayer.setVolume(mixing.thirdLeftVolume, mixing.thirdRightVolume);
        }
        mixing.thirdLeftVolumeText.setText(MediaUtils.formatDecimal(mixing.thirdLeftVolume));
    }
}
