/*
 * Runs a SongFilter over an OutputFragment's songAdapter with the captured query. The adapter is
 * read when it runs, so a null adapter or a null query leaves the list unchanged.
 */
package app.norverio.ui;

import com.welronor.bravevel.song_picker_new.fragment.OutputFragment;

import app.norverio.adapter.SongFilter;

public final class OutputFilterRunnable implements Runnable {
    public final OutputFragment fragment;
    public final String query;

    public OutputFilterRunnable(final OutputFragment fragment, final String query) {
        this.fragment = fragment;
        this.query = query;
    }

    public final void run() {
        final OutputFragment fragment = this.fragment;
        final String query = this.query;
        if (fragment.songAdapter != null && query != null) {
            new SongFilter(fragment.songAdapter).filter(query);
        }
    }
}
