/*
 * Filters SongAdapter's songs by a case-insensitive substring of the title or the file extension,
 * stores the result in the adapter's visibleSongs, then redraws.
 */
package app.norverio.adapter;

import android.widget.Filter;

import com.welronor.bravevel.pojo.Song;

import java.util.ArrayList;

public class SongFilter extends Filter {
    public final SongAdapter songAdapter;

    public SongFilter(SongAdapter adapter) {
        super();
        this.songAdapter = adapter;
    }

    @Override
    public FilterResults performFiltering(CharSequence constraint) {
        String charString = constraint.toString().toLowerCase();
        // An empty or whitespace-only query restores allSongs; DeleteSongListener calls filter("")
        // for exactly this reset.
        if (charString.isEmpty() || charString.trim().equals("")) {
            songAdapter.visibleSongs = songAdapter.allSongs;
        } else {
            ArrayList<Song> filteredList = new ArrayList<>();
            for (Song song : songAdapter.allSongs) {
                // Either field may match, so the query "mp3" keeps every song whose extension
                // contains it even when no title does.
                if (song.getTitle().toLowerCase().contains(charString) || song.getExtension().toLowerCase().contains(charString)){
                    filteredList.add(song);
                }
            }
            songAdapter.visibleSongs = filteredList;
        }
        FilterResults filterResults = new FilterResults();
        filterResults.values = songAdapter.visibleSongs;

        return filterResults;
    }

    @Override
    public void publishResults(CharSequence constraint, FilterResults results) {
        // This runs on the UI thread after performFiltering ran on a worker thread, so the list is
        // set again before notifyDataSetChanged.
        songAdapter.visibleSongs = (ArrayList<Song>) results.values;
        songAdapter.notifyDataSetChanged();
    }
}
