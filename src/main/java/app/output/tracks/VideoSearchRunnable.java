/*
 * Applies a search query to an AllTracksFragment's file list through a VideoFilter built on its
 * adapter. It does nothing when the adapter or the query is null.
 */
package app.output.tracks;

import app.output.songs.VideoFilter;
import app.output.songs.VideoListAdapter;

public final class VideoSearchRunnable implements Runnable {
    public final AllTracksFragment fragment;
    public final String query;

    public VideoSearchRunnable(AllTracksFragment allTracksFragment, String str) {
        this.fragment = allTracksFragment;
        this.query = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        AllTracksFragment allTracksFragment = this.fragment;
        String str = this.query;
        VideoListAdapter videoListAdapter = allTracksFragment.songAdapter;
        if (videoListAdapter != null) {
            if (str != null) {
                new VideoFilter(videoListAdapter).filter(str);
            }
        }
    }
}
