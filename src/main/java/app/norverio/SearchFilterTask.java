/*
 * Delayed task that applies one captured query to the song adapter of the search listener's
 * activity.
 */
package app.norverio;

import app.songlist.menu.SongAdapter;
import app.songlist.menu.SongFilter;

import java.util.Objects;

public final class SearchFilterTask implements Runnable {
    public final AlbumSearchListener searchListener;
    public final String query;

    @Override
    public final void run() {
        AlbumSearchListener searchListener = this.searchListener;
        String query = this.query;
        // The adapter is read when the task runs, not when it was posted; if it is null by then,
        // requireNonNull throws.
        SongAdapter adapter = searchListener.activity.songAdapter;
        Objects.requireNonNull(adapter);
        new SongFilter(adapter).filter(query);
    }

    public SearchFilterTask(AlbumSearchListener searchListener, String query) {
        this.searchListener = searchListener;
        this.query = query;
    }
}
