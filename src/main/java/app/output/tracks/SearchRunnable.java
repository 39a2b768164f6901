/*
 * Applies a delayed search query to an AudioTracksFragment's list; AudioTracksFragment.search
 * posts one 200 ms after each non-empty query.
 */
package app.output.tracks;

import app.output.songs.SongAdapter;
import app.output.songs.SongFilter;

public final class SearchRunnable implements Runnable {
    public final AudioTracksFragment fragment;
    public final String query;

    public SearchRunnable(AudioTracksFragment audioTracksFragment, String str) {
        this.fragment = audioTracksFragment;
        this.query = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        AudioTracksFragment audioTracksFragment = this.fragment;
        String str = this.query;
        SongAdapter songAdapter = audioTracksFragment.adapter;
        // The adapter is null once the fragment is destroyed, so a late run does nothing.
        if (songAdapter != null) {
            if (str != null) {
                new SongFilter(songAdapter).filter(str);
            }
        }
    }
}
