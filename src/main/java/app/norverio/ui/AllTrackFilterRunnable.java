/*
 * Deferred folder filter posted by AlbumListFragment.filterTracks after 200 ms. It reads the
 * fragment's adapter when it runs, so it does nothing once onDestroy has set the adapter to null.
 */
package app.norverio.ui;

import app.norverio.adapter.FolderFilter;

public final class AllTrackFilterRunnable implements Runnable {
    public final AlbumListFragment fragment;
    public final String query;

    public AllTrackFilterRunnable(final AlbumListFragment fragment, final String query) {
        this.fragment = fragment;
        this.query = query;
    }

    public final void run() {
        final AlbumListFragment fragment = this.fragment;
        final String query = this.query;
        if (fragment.adapter != null && query != null) {
            new FolderFilter(fragment.adapter).filter(query);
        }
    }
}
