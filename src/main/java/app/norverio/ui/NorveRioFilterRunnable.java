package app.norverio.ui;

import app.norverio.adapter.SongFilter;

/**
 * Deferred song filter posted by NorveRioFragment.filterTracks after 200 ms; each non-empty
 * query posts its own instance, so earlier ones still run.
 */
public final class NorveRioFilterRunnable implements Runnable {
    public final NorveRioFragment fragment;
    public final String query;

    public NorveRioFilterRunnable(final NorveRioFragment fragment, final String query) {
        this.fragment = fragment;
        this.query = query;
    }

    public final void run() {
        final NorveRioFragment fragment = this.fragment;
        final String query = this.query;
        // The adapter is checked when the runnable fires, not when it was posted, since onDestroy
        // may have cleared it.
        if (fragment.adapter != null && query != null) {
            new SongFilter(fragment.adapter).filter(query);
        }
    }
}
