package app.mixing.handlers;

import android.view.View;

import com.welronor.bravevel.mixing.mixinghelper.MixingAddSongSimple;

import app.media.ui.HoldRepeater;
import app.util.MediaUtils;

/** Right-channel volume of player 2 — updates rightVolume2 and the player. */
public class FirstTrackVolumeListener2 implements HoldRepeater.StepListener {

    private final MixingAddSongSimple activity;

    public FirstTrackVolumeListener2(MixingAddSongSimple activity) {
        this.activity = activity;
    }

    @Override
    public void onIncrement(View view, long decrement) {
        // The step value is divided by 200, so 200 gives 1.0 and 100 gives 0.5.
        activity.rightVolume2 = (float) decrement / 200;
        // With no player loaded, only the stored value and the label change. The value is applied
        // when a player exists.
        if (activity.player2 != null) {
            activity.player2.setVolume(activity.leftVolume2, activity.rightVolume2);
        }
        activity.rightVolumeText2.setText(MediaUtils.formatDecimal(activity.rightVolume2));
    }

    @Override
    public void onDecrement(View view, long decrement) {
        // Same mapping as on increment, since the step value is absolute.
        activity.rightVolume2 = (float) decrement / 200;
        if (activity.player2 != null) {
            activity.player2.setVolume(activity.leftVolume2, activity.rightVolume2);
        }
        activity.rightVolumeText2.setText(MediaUtils.formatDecimal(activity.rightVolume2));
    }
}
