/*
 * Toggles playback on the mixing screen. It flips the activity's isPlaying flag, restyles the play
 * button, switches the icon, tells the player to play or pause at the seek-bar volume, and then
 * notifies the activity. The flag is flipped first, so each branch acts on the new state.
 */
package app.effects;

import app.util2.DialogUtils;

import android.view.View;
import android.widget.LinearLayout;

import com.welronor.bravevel.mixing.MixingActivity;
import com.welronor.bravevel.superpowered.SuperPower;
import com.ob.audip.R;

public final class PlayPauseToggleClickListener implements View.OnClickListener {
    public final MixingActivity activity;

    public PlayPauseToggleClickListener(MixingActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        MixingActivity mixingActivity = this.activity;
        mixingActivity.isPlaying ^= true;
        if(!mixingActivity.isPlaying) {
            LinearLayout playButtonLayout = mixingActivity.playButtonLayout;
            // Paused look: background color with a gray shadow. The last argument is 80 here and
            // 17 in the playing branch.
            playButtonLayout.setBackground(DialogUtils.applyCardStyle(playButtonLayout, R.color.backgroundColor, R.dimen.radius_corner, R.color.shadowColorGrey, R.dimen.elevation, 80));
            mixingActivity.playPauseIcon.showPlay();
            SuperPower superPower = mixingActivity.superPower;
            int progress = mixingActivity.volumeSeekBar.getProgress();
            // Volume is passed even when pausing, as progress over 100, so 40 gives 0.4.
            superPower.onPlayPause(false, ((float)progress) / 100.0f);
            mixingActivity.onPlayerPaused();
            return;
        }
        LinearLayout playButtonLayout = mixingActivity.playButtonLayout;
        playButtonLayout.setBackground(DialogUtils.applyCardStyle(playButtonLayout, R.color.player_off, R.dimen.radius_corner, R.color.colorPrimary, R.dimen.elevation, 17));
        mixingActivity.playPauseIcon.showPause();
        SuperPower superPower = mixingActivity.superPower;
        int progress = mixingActivity.volumeSeekBar.getProgress();
        superPower.onPlayPause(true, ((float)progress) / 100.0f);
        // In both branches the activity is notified only after the player call.
        mixingActivity.onPlayerStarted();
    }
}
