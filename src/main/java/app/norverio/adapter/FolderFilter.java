/*
 * Filters the FolderAdapter's folders by a case-insensitive substring of the folder name. The
 * result becomes the adapter's filtered list and the list is redrawn.
 */
package app.norverio.adapter;

import android.widget.Filter;

import com.welronor.bravevel.pojo.Folder;

import java.util.ArrayList;

public class FolderFilter extends Filter {

    private final FolderAdapter adapter;

    public FolderFilter(FolderAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public FilterResults performFiltering(CharSequence charSequence) {
        // Lowercasing both sides makes the match case-insensitive: "mus" matches "Music".
        String filterPattern = charSequence.toString().toLowerCase();
        // An empty or whitespace-only query restores every folder.
        if (!filterPattern.isEmpty() && !filterPattern.trim().equals("")) {
            ArrayList<Folder> filteredView = new ArrayList<>();
            for (Folder folder : adapter.allFolders) {
                // Only the last path segment is searched, so text that appears only in parent
                // directories does not match.
                if (folder.getFile().getName().toLowerCase().contains(filterPattern)) {
                    filteredView.add(folder);
                }
            }
            adapter.filteredFolders = filteredView;

        } else {
            adapter.filteredFolders = adapter.allFolders;
        }
        FilterResults filterResults = new FilterResults();
        filterResults.values = adapter.filteredFolders;
        return filterResults;
    }

    @Override
    public void publishResults(CharSequence charSequence, FilterResults filterResults) {
        // The results are applied to the adapter and every row is redrawn.
        adapter.filteredFolders = (ArrayList<Folder>) filterResults.values;
        adapter.notifyDataSetChanged();
    }
}
