/*
 * Refreshes an AllTracksFragment's file list in place. It refills the adapter's allItems from
 * loadFiles for the same page index and notifies the adapter.
 */
package app.output.tracks;

import app.output.songs.VideoListAdapter;

import java.util.ArrayList;

public final class VideoRefreshRunnable implements Runnable {
    public final AllTracksFragment fragment;

    public VideoRefreshRunnable(AllTracksFragment allTracksFragment) {
        this.fragment = allTracksFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        AllTracksFragment allTracksFragment = this.fragment;
        VideoListAdapter videoListAdapter = allTracksFragment.songAdapter;
        // Does nothing before the adapter exists.
        if (videoListAdapter != null) {
            videoListAdapter.allItems.clear();
            allTracksFragment.songAdapter.allItems.addAll(new ArrayList(allTracksFragment.loadFiles(allTracksFragment.columnCount)));
            // notify the list changed
            allTracksFragment.songAdapter.notifyDataSetChanged();
        }
    }
}
