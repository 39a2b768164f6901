/*
 * Resets playback when a player finishes: the players are rewound, then paused, then
 * updatePlayState runs.
 */
package app.mixing.handlers;

import android.media.MediaPlayer;

import com.welronor.bravevel.mixing.mixinghelper.MixingAddSongSimple;

// Runs the activity's completion steps when playback finishes.
public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    public final MixingAddSongSimple activity;

    public PlaybackCompletionListener(MixingAddSongSimple activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // The MediaPlayer argument is never read, so completion of any player this listener is
        // attached to triggers the same reset.
        MixingAddSongSimple host = activity;
        host.rewindPlayers();
        host.pausePlayback();
        host.updatePlayState();
    }
}
