/*
 * Runs an ArtistFilter over an ArtistFragment's adapter with the captured query. The adapter and
 * query are checked when it runs, so if either is null by then, the list is left unchanged.
 */
package app.norverio.ui;

import com.welronor.bravevel.song_picker_new.fragment.ArtistFragment;

import app.norverio.adapter.ArtistFilter;

public final class ArtistFilterRunnable implements Runnable {
    public final ArtistFragment fragment;
    public final String query;

    public ArtistFilterRunnable(final ArtistFragment fragment, final String query) {
        this.fragment = fragment;
        this.query = query;
    }

    public final void run() {
        final ArtistFragment fragment = this.fragment;
        final String query = this.query;
        if (fragment.adapter != null && query != null) {
            new ArtistFilter(fragment.adapter).filter(query);
        }
    }
}
