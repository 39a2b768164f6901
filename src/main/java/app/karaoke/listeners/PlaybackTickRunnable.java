/*
 * While the activity is playing, each tick either refreshes the time label and seek bar from the
 * player position or, once the player reports completion, returns the screen to its paused look
 * and pauses the player and the effect engine. The repost at the end runs on every tick, playing
 * or not, so the loop keeps going as long as the handler runs it.
 */
package app.karaoke.listeners;

import com.welronor.bravevel.karaoke.KaraokeRecorderActivity;
import com.welronor.bravevel.liveEffect.LiveEffectEngine;
import com.welronor.bravevel.superpowered.SuperPower;
import com.ob.audip.R;

import app.util.MediaUtils;

/**
 * Playback UI tick, reposted every second through the activity's handler.
 */
public final class PlaybackTickRunnable implements Runnable {

    public final KaraokeRecorderActivity activity;

    public PlaybackTickRunnable(KaraokeRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.playing) {
            SuperPower superPower = activity.superPower;
            // A null player counts as not completed; the position is read only while the player
            // reports it is playing.
            if (superPower == null || !superPower.onCompletion()) {
                SuperPower superPower2 = activity.superPower;
                if (superPower2 != null && superPower2.isPlaying()) {
                    activity.timeText.setText(MediaUtils.formatDurationLong(((long) activity.superPower.getPositionMilliSecond())));
                    // The seek bar works in whole seconds: a position of 83500 ms gives 83.
                    activity.seekBar.setProgress((int) (activity.superPower.getPositionMilliSecond() / 1000.0d));
                }
            } else {
                activity.playing = false;
                if (!activity.isFinishing()) {
                    activity.menuItem.setVisible(true);
                }
                activity.statusText.setText(R.string.aar_paused);
                // 0 and 4 are View.VISIBLE and View.INVISIBLE: status text and play button are
                // shown, the pause button is hidden but keeps its space.
                activity.statusText.setVisibility(0);
                activity.playButton.setVisibility(0);
                activity.pauseButton.setVisibility(4);
                activity.indicatorView.setBackgroundColor(activity.getResources().getColor(R.color.colorAccent));
                SuperPower superPower3 = activity.superPower;
                if (superPower3 != null) {
                    // Pauses the player at the user's volume before the effect engine is paused.
                    superPower3.onPlayPause(false, activity.volume);
                }
                LiveEffectEngine.setPause();
                activity.onPlaybackStopped();
            }
        }
        activity.handler.postDelayed(activity.playbackTicker, 1000);
    }
}
