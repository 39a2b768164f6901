/*
 * Ties the search action view to navigation: expanding is always allowed, while collapsing it
 * hides the keyboard and leaves the screen through the activity's back handling.
 */
package ui.pager;

import android.view.MenuItem;

public class SearchExpandListener implements MenuItem.OnActionExpandListener {

    public final SearchFragment fragment;

    public SearchExpandListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        return true;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        fragment.hideKeyboard();
        fragment.getActivity().onBackPressed();
        // Returning false stops the menu item from collapsing itself; the back press just above is
        // what closes the screen.
        return false;
    }
}
