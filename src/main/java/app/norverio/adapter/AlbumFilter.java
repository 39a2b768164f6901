/*
 * Filters AlbumAdapter's albums by a case-insensitive substring of the album name, writes the
 * result into the adapter's visibleAlbums, then refreshes the list.
 */
package app.norverio.adapter;

import android.widget.Filter;

import com.welronor.bravevel.pojo.Album;

import java.util.ArrayList;

public class AlbumFilter extends Filter {
  public final AlbumAdapter albumAdapter;

  public AlbumFilter(AlbumAdapter adapter) {
    super();
    this.albumAdapter = adapter;
  }

  @Override
  public FilterResults performFiltering(CharSequence constraint) {
    String charString = constraint.toString().toLowerCase();
    // An empty or whitespace-only query restores the full list. Any other query is lowercased but
    // not trimmed, so " rock" only matches names with a space before "rock".
    if (charString.isEmpty() || charString.trim().equals("")) {
      albumAdapter.visibleAlbums = albumAdapter.allAlbums;
    } else {
      ArrayList<Album> filteredList = new ArrayList<>();
      for (Album album : albumAdapter.allAlbums) {
        if (album.getAlbumName().toLowerCase().contains(charString) ){ filteredList.add(album);}
      }
      albumAdapter.visibleAlbums = filteredList;
    }
    FilterResults filterResults = new FilterResults();
    filterResults.values = albumAdapter.visibleAlbums;

    return filterResults;
  }

  @Override
  public void publishResults(CharSequence constraint, FilterResults results) {
    // The list is set again here before notifyDataSetChanged because this runs on the UI thread,
    // while performFiltering ran on a worker thread.
    albumAdapter.visibleAlbums = (ArrayList<Album>) results.values;
    albumAdapter.notifyDataSetChanged();
  }
}
