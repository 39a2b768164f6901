/*
 * Refreshes PlayerActivity's elapsed-time label and progress bar from the MediaPlayer each run,
 * then reposts the activity's progressTask after progressIntervalMs.
 */
package app.playback;

import app.util.MediaUtils;

/**
 * Progress-update runnable for {@link PlayerActivity}: while playing, refreshes the current-time
 * label and the progress bar, then schedules itself again.
 */
public final class ProgressTicker implements Runnable {

    public final PlayerActivity player;
    public ProgressTicker(PlayerActivity player) {
        this.player = player;
    }

    @Override
    public final void run() {
        final PlayerActivity activity = player;
        if (activity.mediaPlayer != null && activity.mediaPlayer.isPlaying()) {
            if (activity.playLayout == null) {
            } else {
                activity.playLayout.elapsedTime.setText(
                        MediaUtils.formatDurationLong(activity.mediaPlayer.getCurrentPosition()));
                // Fraction played, e.g. 60000 / 240000 gives 0.25.
                activity.playLayout.setPostProgress(
                        (float) activity.mediaPlayer.getCurrentPosition() / activity.mediaPlayer.getDuration());
            }
        }
        // Reposts whatever progressTask holds; stopProgressUpdates removes it from the handler to
        // end the loop.
        activity.handler.postDelayed(activity.progressTask, activity.progressIntervalMs);
    }
}
