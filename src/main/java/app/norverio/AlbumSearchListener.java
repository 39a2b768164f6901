/*
 * Search box listener for the album, artist and playlist screen. Each text change first halts list
 * scrolling, then filters the activity's song adapter, at once for an empty query and through a
 * posted filter task 200 ms later otherwise.
 */
package app.norverio;

import android.os.Handler;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.welronor.bravevel.song_picker_new.AlbumArtistPlaylistSongActivity;

import app.songlist.menu.SongAdapter;
import app.songlist.menu.SongFilter;

import java.util.Objects;

public class AlbumSearchListener implements SearchView.OnQueryTextListener {
    public final AlbumArtistPlaylistSongActivity activity;


    public AlbumSearchListener(AlbumArtistPlaylistSongActivity activity1) {
        this.activity = activity1;

    }


    @Override
    public boolean onQueryTextChange(String str) {
        AlbumArtistPlaylistSongActivity activity1 = this.activity;
        RecyclerView recyclerView = activity1.recyclerView;
        if (recyclerView != null) {
            recyclerView.stopScroll();
        }
        // An empty query resets the list at once; other queries are filtered after a short delay
        if (str.equals("")) {
            SongAdapter s = activity1.songAdapter;
            Objects.requireNonNull(s);
            new SongFilter(s).filter(str);
        } else {
            // Each keystroke posts its own task on the current thread's looper and none is
            // cancelled, so typing "ab" quickly filters by "a" and then by "ab".
            new Handler().postDelayed(new SearchFilterTask(this, str), 200);
        }
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String str) {
        // Returning false leaves submit handling to the SearchView.
        return false;
    }
}
