package com.welronor.bravevel.dialog.multi;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewEmptySupport extends RecyclerView {
    public View emptyView;

    /**
     * Recomputes the empty state each time the adapter reports one of these changes.
     */
    public final RecyclerView.g_2 observer = new RecyclerView.g_2() {
        @Override
        public void a() {
            updateEmptyState();
        }

        @Override
        public void d(int positionStart, int itemCount) {
            updateEmptyState();
        }
    };

    public RecyclerViewEmptySupport(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(RecyclerView.e_2 adapter) {
        // The observer moves from the old adapter to the new one, so a replaced adapter stops
        // toggling visibility.
        e_2 oldAdapter = getAdapter();
        if (oldAdapter != null) {
            oldAdapter.a_4.unregisterObserver(observer);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.a_4.registerObserver(observer);
        }

        updateEmptyState();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        updateEmptyState();
    }

    public void updateEmptyState() {
        // Does nothing until both an empty view and an adapter are set. After that, exactly one of
        // the empty view and the list is visible.
        if (emptyView != null && getAdapter() != null) {
            boolean emptyViewVisible = getAdapter().d() == 0;
            emptyView.setVisibility(emptyViewVisible ? VISIBLE : GONE);
            setVisibility(emptyViewVisible ? GONE : VISIBLE);
        }
    }
}
