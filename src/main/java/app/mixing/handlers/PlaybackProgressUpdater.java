/*
 * Periodic tick that, while firstPlayer is playing, shows its position and pauses playback once
 * that position reaches mainEnd. Otherwise it starts or pauses the second, third and fourth
 * players, so that each plays only inside its own start and end window on the first player's
 * timeline. It posts itself again through progressHandler after progressInterval on every run,
 * whether or not anything is playing.
 */
package app.mixing.handlers;

import com.welronor.bravevel.mixing.mixinghelper.MixingAddSongSimple;

import app.util.MediaUtils;

/** Updates the time display and starts or pauses the extra tracks during playback. */
public final class PlaybackProgressUpdater implements Runnable {

    private final MixingAddSongSimple activity;

    public PlaybackProgressUpdater(MixingAddSongSimple activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MixingAddSongSimple a = activity;
        if (a.firstPlayer != null && a.firstPlayer.isPlaying()) {
            long currentPosition = a.firstPlayer.getCurrentPosition();
            a.currentTimeText.setText(MediaUtils.formatDurationLong(currentPosition));
            // Reaching mainEnd pauses playback and refreshes the views and the progress display.
            if (currentPosition >= a.mainEnd) {
                if (a.firstPlayer != null && a.firstPlayer.isPlaying()) {
                    a.pausePlayback();
                    a.updateViews();
                    a.updateProgress();
                }
            } else {
                if (a.firstPlayer != null && a.firstPlayer.isPlaying()) {
                    long pos = a.firstPlayer.getCurrentPosition();
                    if (a.secondPlayer != null) {
                        if (pos >= a.secondStart && pos < a.secondEnd) {
                            // An extra track is started only within startTolerance ms after its
                            // window opens, so it is not restarted on every tick. Example: with
                            // secondStart 2000 and a tolerance of 300, positions 2000 to 2299
                            // start it, and later positions leave it running.
                            if (a.secondStart + a.startTolerance > pos) {
                                a.secondPlayer.start();
                            }
                        } else {
                            // Outside its window a track is paused only if it is playing.
                            if (a.secondPlayer.isPlaying()) {
                                a.secondPlayer.pause();
                            }
                        }
                    }
                    if (a.thirdPlayer != null) {
                        if (pos >= a.thirdStart && pos < a.thirdEnd) {
                            if (a.thirdStart + a.startTolerance > pos) {
                                a.thirdPlayer.start();
                            }
                        } else {
                            if (a.thirdPlayer.isPlaying()) {
                                a.thirdPlayer.pause();
                            }
                        }
                    }
                    if (a.fourthPlayer != null) {
                        if (pos >= a.fourthStart && pos < a.fourthEnd) {
                            if (a.fourthStart + a.startTolerance > pos) {
                                a.fourthPlayer.start();
                            }
                        } else {
                            if (a.fourthPlayer.isPlaying()) {
                                a.fourthPlayer.pause();
                            }
                        }
                    }
                    a.updateProgress();
                }
            }
        }
        // The tick always reschedules itself, so the loop keeps running even while nothing plays.
        a.progressHandler.postDelayed(a.progressRunnable, a.progressInterval);
    }
}
