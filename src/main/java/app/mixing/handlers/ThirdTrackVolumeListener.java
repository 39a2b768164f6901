/*
 * Turns hold-to-repeat steps into secondRightVolume: it stores the scaled value, sends both
 * second-track channel volumes to secondPlayer when one exists, and shows the value in
 * secondRightVolumeText.
 */
package app.mixing.handlers;

import android.view.View;

import com.welronor.bravevel.mixing.mixinghelper.MixingAddSongSimple;

import app.util.MediaUtils;
import app.media.ui.HoldRepeater;

public class ThirdTrackVolumeListener implements HoldRepeater.StepListener {
    public final MixingAddSongSimple mixing;

    public ThirdTrackVolumeListener(MixingAddSongSimple mixing) {
        this.mixing = mixing;
    }

    @Override
    public void onDecrement(View repeater, long value) {
        // Step values scale by 1/200, so 100 gives 0.5 and 200 gives 1.0; decrement and increment
        // both derive the volume from the value passed in.
        mixing.secondRightVolume = value / 200f;

        // With no player the volume is only stored and displayed.
        if (mixing.secondPlayer != null) {
            mixing.secondPlayer.setVolume(mixing.secondLeftVolume, mixing.secondRightVolume);
        }
        mixing.secondRightVolumeText.setText(MediaUtils.formatDecimal(mixing.secondRightVolume));
    }

    @Override
    public void onIncrement(View repeater, long value) {
        mixing.secondRightVolume = value / 200f;

        if (mixing.secondPlayer != null) {
            mixing.secondPlayer.setVolume(mixing.secondLeftVolume, mixing.secondRightVolume);
        }
        mixing.secondRightVolumeText.setText(MediaUtils.formatDecimal(mixing.secondRightVolume));
    }
}
