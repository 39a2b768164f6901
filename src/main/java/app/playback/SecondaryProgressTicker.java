/*
 * Refreshes PlaybackActivity's elapsed-time label and progress bar from its player each run, then
 * reposts the activity's progressTicker after progressInterval.
 */
package app.playback;

import app.util.MediaUtils;

/**
 * Progress-update runnable for {@link PlaybackActivity}: while playing, refreshes the
 * current-time label and the progress bar, then schedules itself again.
 */
public final class SecondaryProgressTicker implements Runnable {

    public final PlaybackActivity player;

    public SecondaryProgressTicker(PlaybackActivity player) {
        this.player = player;
    }

    @Override
    public final void run() {
        final PlaybackActivity activity = player;
        if (activity.player != null && activity.player.isPlaying()) {
            if (activity.playLayout == null) {
            } else {
                activity.playLayout.elapsedTime.setText(
                        MediaUtils.formatDurationLong(activity.player.getCurrentPosition()));
                activity.playLayout.setPostProgress(
                        (float) activity.player.getCurrentPosition() / activity.player.getDuration());
            }
        }
        // Reposts the activity's field on every run, playing or not.
        activity.handler.postDelayed(activity.progressTicker, activity.progressInterval);
    }
}
