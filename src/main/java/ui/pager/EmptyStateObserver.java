package ui.pager;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Watches adapter data changes to toggle the empty text's visibility by item count.
 */
public class EmptyStateObserver extends RecyclerView.AdapterDataObserver {

    public final SearchFragment fragment;

    public EmptyStateObserver(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged() {
        // Shown when the adapter has no items and hidden otherwise.
        fragment.binding.emptyText.setVisibility(
                fragment.adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }
}
