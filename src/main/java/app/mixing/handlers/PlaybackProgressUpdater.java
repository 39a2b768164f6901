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
        if (a.mainPlayer != null && a.mainPlayer.isPlaying()) {
            long currentPosition = a.mainPlayer.getCurrentPosition();
            a.currentTimeText.setText(MediaUtils.formatDurationLong(currentPosition));
            // Reaching the trimmed end of the main track stops everything.
            if (currentPosition >= a.mainEnd) {
                // The player is checked again before pausing.
                if (a.mainPlayer != null && a.mainPlayer.isPlaying()) {
                    a.pausePlayback();
                    a.updatePlayers();
                    a.updateProgress();
                }
            } else {
                if (a.mainPlayer != null && a.mainPlayer.isPlaying()) {
                    long pos = a.mainPlayer.getCurrentPosition();
                    if (a.player1 != null) {
                        // A track plays only while the main position lies in [start, end).
                        if (pos >= a.start1 && pos < a.end1) {
                            // start() is called only in the first startTolerance ms after a
                            // track's start, so a track is not restarted later in its range.
                            if (a.start1 + a.startTolerance1 > pos) {
                                a.player1.start();
                            }
                        } else {
                            // Outside its range, a playing track is paused.
                            if (a.player1.isPlaying()) {
                                a.player1.pause();
                            }
                        }
                    }
                    if (a.player2 != null) {
                        if (pos >= a.start2 && pos < a.end2) {
                            if (a.start2 + a.startTolerance2 > pos) {
                                a.player2.start();
                            }
                        } else {
                            if (a.player2.isPlaying()) {
                                a.player2.pause();
                            }
                        }
                    }
                    if (a.player3 != null) {
                        if (pos >= a.start3 && pos < a.end3) {
                            if (a.start3 + a.startTolerance3 > pos) {
                                a.player3.start();
                            }
                        } else {
                            if (a.player3.isPlaying()) {
                                a.player3.pause();
                            }
                        }
                    }
                    a.updateProgress();
                }
            }
        }
        // The tick is always posted again, even when paused or stopped, so polling never ends on
        // its own.
        a.progressHandler.postDelayed(a.progressRunnable, a.progressInterval);
    }
}
