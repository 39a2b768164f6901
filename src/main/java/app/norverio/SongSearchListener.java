/*
 * Search box listener for the song selector that passes every query change straight to filterSongs
 * with no delay, and returns false on submit so the SearchView keeps its default submit handling.
 */
package app.norverio;

import androidx.appcompat.widget.SearchView;

import com.welronor.bravevel.song_picker_new.SongSelector;

public class SongSearchListener implements SearchView.OnQueryTextListener {
    public final SongSelector selector;


    public SongSearchListener(SongSelector selector1) {
        this.selector = selector1;

    }

    @Override
    public boolean onQueryTextChange(String str) {
        SongSelector songSelector = this.selector;
        int mode = SongSelector.selectionMode;
        songSelector.filterSongs(str);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String str) {
        return false;
    }
}
