/*
 * Reloads an AudioTracksFragment's list in place. It replaces the adapter's allSongs with a fresh
 * loadSongs result for the same page, then notifies the adapter.
 */
package app.output.tracks;

import app.output.songs.SongAdapter;

import java.util.ArrayList;

public final class RefreshSongsRunnable implements Runnable {
    public final AudioTracksFragment fragment;

    public RefreshSongsRunnable(AudioTracksFragment audioTracksFragment) {
        this.fragment = audioTracksFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        AudioTracksFragment audioTracksFragment = this.fragment;
        SongAdapter songAdapter = audioTracksFragment.adapter;
        if (songAdapter != null) {
            // loadSongs filters the activity's cached outputSongs when that list is non-empty, so
            // new files appear only if the cache was updated.
            songAdapter.allSongs.clear();
            audioTracksFragment.adapter.allSongs.addAll(new ArrayList(audioTracksFragment.loadSongs(audioTracksFragment.columnCount)));
            // notify the list changed
            audioTracksFragment.adapter.notifyDataSetChanged();
        }
    }
}
