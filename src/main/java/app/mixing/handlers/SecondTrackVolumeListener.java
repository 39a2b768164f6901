/*
 * Turns hold-to-repeat steps into the second track's left-channel volume: it stores the scaled
 * value, sends both second-track channel volumes to secondPlayer when one exists, and shows the
 * value in secondLeftVolumeText.
 */
package app.mixing.handlers;

import android.view.View;

import com.welronor.bravevel.mixing.mixinghelper.MixingAddSongSimple;

import app.util.MediaUtils;
import app.media.ui.HoldRepeater;

public class SecondTrackVolumeListener implements HoldRepeater.StepListener {
    public final MixingAddSongSimple mixing;

    public SecondTrackVolumeListener(MixingAddSongSimple mixing) {
        this.mixing = mixing;
    }

    @Override
    public void onDecrement(View repeater, long value) {
        // Step values scale by 1/200, so 100 gives 0.5 and 200 gives 1.0; decrement and increment
        // both derive the volume from the value passed in.
        mixing.secondLeftVolume = value / 200f;

        // With no player the volume is only stored and displayed.
        if (mixing.secondPlayer != null) {
            mixing.secondPlayer.setVolume(mixing.secondLeftVolume, mixing.secondRightVolume);
        }
        mixing.secondLeftVolumeText.setText(MediaUtils.formatDecimal(mixing.secondLeftVolume));
    }

    @Override
    public void onIncrement(View repeater, long value) {
        mixing.secondLeftVolume = value / 200f;

        if (mixing.secondPlayer != null) {
            mixing.secondPlayer.setVolume(mixing.secondLeftVolume, mixing.secondRightVolume);
        }
        mixing.secondLeftVolumeText.setText(MediaUtils.formatDecimal(mixing.secondLeftVolume));
    }
}
