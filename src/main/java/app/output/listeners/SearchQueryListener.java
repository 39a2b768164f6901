package app.output.listeners;

import androidx.appcompat.widget.SearchView;

import com.welronor.bravevel.output.OutputActivity;

/**
 * Filters the list as the query changes; returning true marks the change as handled.
 */
public class SearchQueryListener implements SearchView.OnQueryTextListener {

    public final OutputActivity activity;

    public SearchQueryListener(OutputActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextChange(String quary) {
        OutputActivity.search(activity, quary);
        return true;
    }

    /**
     * Submit is not handled here, so the search view's default behaviour applies.
     */
    @Override
    public boolean onQueryTextSubmit(String arg0) {
        return false;
    }
}
