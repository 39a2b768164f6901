/*
 * Narrows the adapter's list of path strings to those that contain the query, ignoring case, and
 * hands the result back to the adapter. performFiltering already stores the list on the adapter.
 * publishResults stores it again and then refreshes the view.
 */
package app.output.songs;

import android.widget.Filter;

import java.util.ArrayList;

public class VideoFilter extends Filter {

    private final VideoListAdapter adapter;

    public VideoFilter(VideoListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public FilterResults performFiltering(CharSequence constraint) {
        String query = constraint.toString().toLowerCase();
        // A blank or whitespace-only query shows everything again by pointing filteredItems at the
        // allItems list itself.
        if (query.isEmpty() || query.trim().equals("")) {
            adapter.filteredItems = adapter.allItems;
        } else {
            ArrayList<String> filteredList = new ArrayList<>();
            for (String d : adapter.allItems) {
                // Both sides are lowercased, so the query "clip" matches "/Movies/My_Clip.mp4".
                if (d.toLowerCase().contains(query)) {
                    filteredList.add(d);
                }
            }
            adapter.filteredItems = filteredList;
        }
        FilterResults filterResults = new FilterResults();
        filterResults.values = adapter.filteredItems;
        return filterResults;
    }

    @Override
    public void publishResults(CharSequence constraint, FilterResults results) {
        adapter.filteredItems = (ArrayList<String>) results.values;
        adapter.notifyDataSetChanged();
    }

}
