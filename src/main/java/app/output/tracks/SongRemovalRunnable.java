/*
 * Deletes every song currently in an AudioTracksFragment's adapter, one path at a time through
 * SongAdapter.deleteSong.
 */
package app.output.tracks;

import com.welronor.bravevel.pojo.Song;

import java.util.ArrayList;

public final class SongRemovalRunnable implements Runnable {
    public final AudioTracksFragment fragment;

    public SongRemovalRunnable(AudioTracksFragment audioTracksFragment) {
        this.fragment = audioTracksFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        AudioTracksFragment audioTracksFragment = this.fragment;
        if (audioTracksFragment.adapter != null) {
            // Loops over a snapshot, so any change deleteSong makes to allSongs does not disturb
            // the iteration.
            for (Song song : new ArrayList<>(audioTracksFragment.adapter.allSongs)) {
                audioTracksFragment.adapter.deleteSong(song.getPath(), audioTracksFragment.getContext(), false);
            }
        }
    }
}
