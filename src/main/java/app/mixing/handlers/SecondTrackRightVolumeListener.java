package app.mixing.handlers;

import android.view.View;

import com.welronor.bravevel.mixing.mixinghelper.MixingAddSongSimple;

import app.media.ui.HoldRepeater;
import app.util.MediaUtils;

/** Right-channel volume of player 3 — updates rightVolume3 and the player. */
public class SecondTrackRightVolumeListener implements HoldRepeater.StepListener {

    private final MixingAddSongSimple activity;

    public SecondTrackRightVolumeListener(MixingAddSongSimple activity) {
        this.activity = activity;
    }

    @Override
    
    public void onIncrement(View view, long decrement) {
        // The step value is divided by 200, so 200 gives 1.0 and 100 gives 0.5.
        activity.rightVolume3 = (float) decrement / 200;
        // The left volume is passed on unchanged. Without a player, only the stored value and
        // label change.
        if (activity.player3 != null) {
            activity.player3.setVolume((activity.leftVolume3),activity.rightVolume3);
        }
        activity.rightVolumeText3.setText(MediaUtils.formatDecimal(activity.rightVolume3));
    }

    @Override
    
    public void onDecrement(View view, long decrement) {
        // Same mapping as on increment, since the step value is absolute.
        activity.rightVolume3 = (float) decrement / 200;
        if (activity.player3 != null) {
            activity.player3.setVolume((activity.leftVolume3),activity.rightVolume3);
        }
        activity.rightVolumeText3.setText(MediaUtils.formatDecimal(activity.rightVolume3));
    }
}
