/*
 * Search screen in which each edit to the query restarts a loader, and the loader's result list
 * replaces the adapter's items. onCreateView binds the layout and throws if a required view is
 * missing. onViewCreated then wires up the adapter, the touch and toolbar listeners and the search
 * action, and expands that action so typing can start at once. The query field is written by
 * onQueryTextChange and read by onCreateLoader, so it must be set before restartLoader is called.
 */
package ui.pager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ob.audip.R;

import app.ui.binding.RecyclerToolbarBinding;
import app.ui.detail.HostedFragment;
import media.loader.SearchLoader;

import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends HostedFragment implements SearchView.OnQueryTextListener, LoaderManager.LoaderCallbacks<List<Object>> {

    /**
     * Loader id used for every search, so each restart replaces the previous search instead of
     * running beside it.
     */
    public static final int DEFAULT_INDEX = 0;

    public RecyclerToolbarBinding binding;
    public SearchResultsAdapter adapter;

    /**
     * Last trimmed query text; onCreateLoader reads it, so it holds the text of the search being
     * loaded.
     */
    public String query;

    /**
     * Hides the soft keyboard through the view that currently has focus; when no view is focused,
     * nothing happens.
     */
    public final void hideKeyboard() {
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager)
                    getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.RESULT_UNCHANGED_SHOWN);
        }
    }

    /**
     * Swaps in the given list as it is and redraws every row; this change also reaches the
     * EmptyStateObserver registered in onViewCreated.
     */
    public void showResults(List results) {
        adapter.items = results;
        adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        // id of the first required view that is missing from the layout
        int missingId = R.id.empty_data_textview;
        TextView emptyView = (TextView) view.findViewById(R.id.empty_data_textview);
        if (emptyView != null) {
            // Each step moves missingId to the next view before looking it up, so the error names
            // the first missing view: for example, if the empty view is found but the RecyclerView
            // is not, the message names recyclerview.
            missingId = R.id.recyclerview;
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
            if (recyclerView != null) {
                missingId = R.id.toolbar;
                Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
                if (toolbar != null) {
                    // The inflated root is cast to LinearLayout, so the layout's root must be one.
                    LinearLayout root = (LinearLayout) view;
                    binding = new RecyclerToolbarBinding(root, emptyView, recyclerView, toolbar);
                    return root;
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Starts with an empty list so the adapter exists before any loader result arrives.
        adapter = new SearchResultsAdapter(getContext(), new ArrayList<>());
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Registered after the adapter is created so it sees every later item change, including
        // those from showResults.
        adapter.registerAdapterDataObserver(new EmptyStateObserver(this));
        binding.recyclerView.setOnTouchListener(new CollapseTouchListener(this));

        binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_white_24dp);
        binding.toolbar.setNavigationOnClickListener(new LibraryBackListener(this));
        binding.toolbar.inflateMenu(R.menu.menu_fragment_search);

        MenuItem searchItem = binding.toolbar.getMenu().findItem(R.id.action_search);
        searchItem.setOnActionExpandListener(new SearchExpandListener(this));
        final SearchView searchView = (SearchView) searchItem.getActionView();
        // Clearing both iconified flags shows the search field as an open text box instead of a
        // collapsed icon.
        searchView.setIconified(false);
        searchView.setIconifiedByDefault(false);
        searchView.setQueryHint("Search");
        searchView.setOnQueryTextListener(this);
        // Expanding the action view shows the search field as soon as the screen opens.
        searchItem.expandActionView();
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submit reuses the text-change path, so submitting the same text does not reload; it only
        // hides the keyboard.
        onQueryTextChange(query);
        hideKeyboard();
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Ignores callbacks that arrive while the fragment is not attached, because restarting the
        // loader needs an attached fragment.
        if (getActivity() == null || !isAdded()) return true;

        // Compares the raw text with the stored trimmed query: typing "rock" and then "rock "
        // triggers a second load, whose trimmed query is again "rock".
        if (newText.equals(query)) return true;

        query = newText.trim();
        // restartLoader drops any load running under this id and calls onCreateLoader again, which
        // picks up the new query.
        getLoaderManager().restartLoader(DEFAULT_INDEX, null, this);
        return true;
    }

    @Override
    public Loader<List<Object>> onCreateLoader(int id, Bundle args) {
        return new SearchLoader(getContext(), query);
    }

    @Override
    public void onLoadFinished(Loader<List<Object>> loader, List<Object> data) {
        showResults(data);
    }

    @Override
    public void onLoaderReset(Loader<List<Object>> loader) {

    }
}
