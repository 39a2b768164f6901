/*
 * Turns hold-to-repeat steps into the first track's right-channel volume: it stores the scaled
 * value on the activity, sends both channel volumes to firstPlayer when one exists, and shows the
 * value in firstRightVolumeText.
 */
package app.mixing.handlers;

import android.view.View;

import com.welronor.bravevel.mixing.mixinghelper.MixingAddSongSimple;

import app.util.MediaUtils;
import app.media.ui.HoldRepeater;

public class FirstTrackVolumeListener implements HoldRepeater.StepListener {
    public final MixingAddSongSimple mixing;

    public FirstTrackVolumeListener(MixingAddSongSimple mixing) {
        this.mixing = mixing;
    }

    @Override
    public void onDecrement(View repeater, long value) {
        // Step values scale by 1/200, so 100 gives 0.5 and 200 gives 1.0; decrement and increment
        // both derive the volume from the value passed in.
        mixing.firstRightVolume = value / 200f;

        // With no player the volume is only stored and displayed.
        if (mixing.firstPlayer != null) {
            mixing.firstPlayer.setVolume(mixing.firstLeftVolume, mixing.firstRightVolume);
        }
        mixing.firstRightVolumeText.setText(MediaUtils.formatDecimal(mixing.firstRightVolume));
    }

    @Override
    public void onIncrement(View repeater, long value) {
        mixing.firstRightVolume = value / 200f;

        if (mixing.firstPlayer != null) {
            mixing.firstPlayer.setVolume(mixing.firstLeftVolume, mixing.firstRightVolume);
        }
        mixing.firstRightVolumeText.setText(MediaUtils.formatDecimal(mixing.firstRightVolume));
    }
}
