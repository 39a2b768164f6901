/*
 * Deferred album filter posted by TrackListFragment.filterTracks after 200 ms. It skips filtering
 * when onDestroy has already set the fragment's adapter to null.
 */
package app.norverio.ui;

import app.norverio.adapter.AlbumFilter;

public final class FilterRunnable implements Runnable {
    public final TrackListFragment fragment;
    public final String query;

    public FilterRunnable(final TrackListFragment fragment, final String query) {
        this.fragment = fragment;
        this.query = query;
    }

    public final void run() {
        final TrackListFragment fragment = this.fragment;
        final String query = this.query;
        if (fragment.adapter != null && query != null) {
            new AlbumFilter(fragment.adapter).filter(query);
        }
    }
}
