/*
 * Narrows the adapter's song list to songs whose title or extension contains the typed text,
 * ignoring case. It writes adapter.songs during filtering and again when the results are
 * published, then refreshes the list.
 */
package app.songlist.menu;

import android.widget.Filter;

import com.welronor.bravevel.pojo.Song;

import java.util.ArrayList;

public  class SongFilter extends Filter {
    public final SongAdapter adapter;


    public SongFilter(SongAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public Filter.FilterResults performFiltering(CharSequence charSequence) {
        ArrayList<Song> filteredSongs;
        CharSequence constraint = charSequence;
        String lowerCase = constraint.toString().toLowerCase();
        // Blank or whitespace-only text restores allSongs itself, not a copy. Any other text is
        // matched untrimmed, so " rock" needs the space. For "MP3", lowercased to "mp3", a song
        // with the extension "mp3" matches.
        if (lowerCase.isEmpty() || lowerCase.trim().equals("")) {
            adapter.songs = adapter.allSongs;
        } else {
            filteredSongs = new ArrayList<>();

            for (Song model : adapter.allSongs) {

                if (model.getTitle().toLowerCase().contains(lowerCase) || model.getExtension().toLowerCase().contains(lowerCase)
                ) {
                    filteredSongs.add(model);
                }
            }
            adapter.songs = filteredSongs;
        }
        FilterResults results = new FilterResults();

        results.values = adapter.songs;

        return results;
    }

    @Override
    public void publishResults(CharSequence charSequence, Filter.FilterResults FilterResults) {
        Filter.FilterResults results = FilterResults;

        // Results come back on the main thread, where the list is swapped and every row is
        // rebound.
        adapter.songs = (ArrayList<Song>) results.values;
        adapter.notifyDataSetChanged();
    }
}
