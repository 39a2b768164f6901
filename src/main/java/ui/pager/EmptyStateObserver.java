package ui.pager;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Watches adapter data changes to toggle the list's visibility by item count.
 */
public class EmptyStateObserver extends RecyclerView.AdapterDataObserver {

    public final PagerFragment fragment;

    public EmptyStateObserver(PagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a() {
        // Shown when the adapter has no items and hidden otherwise.
        fragment.binding.recyclerView.setVisibility(
                fragment.adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }
}
