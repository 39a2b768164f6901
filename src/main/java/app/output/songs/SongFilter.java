/*
 * Searches the adapter's songs by title. Filtering sets the adapter's visible list to every song
 * whose lowercased title contains the lowercased query, and publishing assigns the result again
 * and redraws the list.
 */
package app.output.songs;

import android.widget.Filter;

import com.welronor.bravevel.pojo.Song;

import java.util.ArrayList;

public class SongFilter extends Filter {
    public final SongAdapter adapter;

    public SongFilter(SongAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public FilterResults performFiltering(CharSequence charSequence) {
        String charString = charSequence.toString().toLowerCase();
        // A blank query, such as three spaces, restores the full list instead of matching titles
        // that contain spaces.
        if (charString.isEmpty() || charString.trim().equals("")) {
            adapter.filteredSongs = adapter.allSongs;
        } else {
            ArrayList<Song> filteredList = new ArrayList<>();
            for (Song s : adapter.allSongs) {
                // The query is not trimmed, so "Ro" becomes "ro" and matches "Rock Song" and
                // "Hero", while " ro" needs a space before the letters.
                if (s.getTitle().toLowerCase().contains(charString)) {
                    filteredList.add(s);
                }
            }
            adapter.filteredSongs = filteredList;
        }

        FilterResults filterResults = new FilterResults();
        filterResults.values = adapter.filteredSongs;
        return filterResults;
    }


    @Override
    public void publishResults(CharSequence charSequence, FilterResults filterResults) {
        // Assigns the list made in performFiltering, which is already in place, and then redraws
        // every row.
        adapter.filteredSongs = (ArrayList<Song>) filterResults.values;
        adapter.notifyDataSetChanged();
    }
}
