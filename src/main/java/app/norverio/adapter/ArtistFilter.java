/*
 * Filters the ArtistAdapter's artists by a case-insensitive substring of the name. The result
 * becomes the adapter's filtered list and the view is refreshed.
 */
package app.norverio.adapter;

import android.widget.Filter;

import com.welronor.bravevel.pojo.Artist;

import java.util.ArrayList;

public class ArtistFilter extends Filter {

    private final ArtistAdapter adapter;

    public ArtistFilter(ArtistAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public FilterResults performFiltering(CharSequence charSequence) {
        // The query is lowercased so that it matches the lowercased names: "ad" matches "Adele"
        // and "Lady Gaga".
        String filterPattern = charSequence.toString().toLowerCase();
        // An empty or whitespace-only query restores the full list instead of filtering.
        if (!filterPattern.isEmpty() && !filterPattern.trim().equals("")) {
            ArrayList<Artist> filteredView = new ArrayList<>();
            for (Artist artist : adapter.allArtists) {
                if (artist.getArtistName().toLowerCase().contains(filterPattern)) {
                    filteredView.add(artist);
                }
            }
            // The adapter field is assigned here already, and the same list also goes out in the
            // results.
            adapter.filteredArtists = filteredView;

        } else {
            adapter.filteredArtists = adapter.allArtists;
        }
        FilterResults filterResults = new FilterResults();
        filterResults.values = adapter.filteredArtists;
        return filterResults;
    }

    @Override
    public void publishResults(CharSequence charSequence, FilterResults filterResults) {
        // The results are applied again and the whole list is redrawn.
        adapter.filteredArtists = (ArrayList<Artist>) filterResults.values;
        adapter.notifyDataSetChanged();
    }
}
