package app.output.listeners;

import androidx.appcompat.widget.SearchView;

import com.welronor.bravevel.output.OutputActivity;

/**
 * Filters the list on each submitted query; returning true marks the submit as handled.
 */
public class SearchQueryListener implements SearchView.l {

    public final OutputActivity activity;

    public SearchQueryListener(OutputActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean q(String quary) {
        OutputActivity.search(activity, quary);
        return true;
    }

    /**
     * Text changes are not handled here, so the search view's default behaviour applies.
     */
    @Override
    public boolean x(String arg0) {
        return false;
    }
}
