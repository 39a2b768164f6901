package com.welronor.bravevel.materialleanback;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ob.audip.R;

import app.audio.editor.leanback.holder.LeanBackViewHolder;
import app.leanback.adapter.ItemHolderWrapper;
import app.leanback.adapter.ScrollToPositionRunnable;

/**
 * Rows of cards, one under the other, each row a titled list that scrolls sideways. What the rows
 * hold comes from an ItemConfig: the number of rows, the cells of each row, their holders and the
 * row titles, and an optional header above the first row. A row keeps its sideways place while it
 * scrolls out of sight and back.
 */
public class MaterialLeanBack extends FrameLayout {

    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ROW = 1;

    public RecyclerView recyclerView;
    // the config, shared by the rows' lists
    public final ItemHolderWrapper adapterHolder = new ItemHolderWrapper();
    public Customizer customizer;
    // first shown cell of each row, by row
    public final SparseIntArray savedPositions = new SparseIntArray();
    public final RowAdapter rowAdapter = new RowAdapter();

    public MaterialLeanBack(Context context) {
        super(context);
        init();
    }

    public MaterialLeanBack(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void init() {
        recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(rowAdapter);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(ItemConfig<?> config) {
        adapterHolder.itemConfig = config;
        savedPositions.clear();
        rowAdapter.notifyDataSetChanged();
    }

    public ItemConfig<?> getAdapter() {
        return adapterHolder.itemConfig;
    }

    public void setCustomizer(Customizer customizer) {
        this.customizer = customizer;
    }

    /** The config's rows or cells changed: every row is made again. */
    public void notifyDataSetChanged() {
        rowAdapter.notifyDataSetChanged();
    }

    public boolean hasHeader() {
        return adapterHolder.itemConfig != null && adapterHolder.itemConfig.hasHeader();
    }

    /** What the rows show. */
    public abstract static class ItemConfig<VH extends ViewHolder> {

        public abstract int getLineCount();

        public abstract int getCellsCount(int row);

        public abstract VH onCreateViewHolder(ViewGroup parent, int row);

        /** The holder's row and cell are set before this is called. */
        public abstract void onBindViewHolder(VH viewHolder, int cell);

        public String getTitleForRow(int row) {
            return null;
        }

        public boolean hasHeader() {
            return false;
        }

        /** The view above the first row, when hasHeader. */
        public RecyclerView.ViewHolder onCreateHeader(ViewGroup parent) {
            return null;
        }
    }

    /** Styles each row's title as it is shown; the plain title is kept by default. */
    public interface Customizer {
        default void customizeTitle(TextView title) {
        }
    }

    /** A cell, knowing its row and its place in that row. */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public int row;
        public int cell;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /** The rows, after the header if there is one. */
    public final class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            ItemConfig<?> config = adapterHolder.itemConfig;
            if (config == null) {
                return 0;
            }
            return config.getLineCount() + (config.hasHeader() ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            return hasHeader() && position == 0 ? TYPE_HEADER : TYPE_ROW;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_HEADER) {
                return adapterHolder.itemConfig.onCreateHeader(parent);
            }
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mlb_row, parent, false);
            LeanBackViewHolder holder = new LeanBackViewHolder(view);
            holder.recyclerView.setLayoutManager(new LinearLayoutManager(parent.getContext(), RecyclerView.HORIZONTAL, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (!(holder instanceof LeanBackViewHolder)) {
                return;
            }
            LeanBackViewHolder rowHolder = (LeanBackViewHolder) holder;
            int row = position - (hasHeader() ? 1 : 0);
            rowHolder.row = row;
            String title = adapterHolder.itemConfig.getTitleForRow(row);
            rowHolder.title.setText(title);
            rowHolder.title.setVisibility(title == null ? View.GONE : View.VISIBLE);
            if (customizer != null) {
                customizer.customizeTitle(rowHolder.title);
            }
            rowHolder.recyclerView.setAdapter(new CellAdapter(row));
            recyclerView.post(new ScrollToPositionRunnable(MaterialLeanBack.this, position, savedPositions.get(row, 0)));
        }

        @Override
        public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
            if (holder instanceof LeanBackViewHolder) {
                LeanBackViewHolder rowHolder = (LeanBackViewHolder) holder;
                RecyclerView.LayoutManager manager = rowHolder.recyclerView.getLayoutManager();
                if (manager instanceof LinearLayoutManager) {
                    int first = ((LinearLayoutManager) manager).findFirstVisibleItemPosition();
                    if (first != RecyclerView.NO_POSITION) {
                        savedPositions.put(rowHolder.row, first);
                    }
                }
            }
            super.onViewRecycled(holder);
        }
    }

    /** The cells of one row. */
    public final class CellAdapter extends RecyclerView.Adapter<ViewHolder> {
        public final int row;

        public CellAdapter(int row) {
            this.row = row;
        }

        @Override
        public int getItemCount() {
            ItemConfig<?> config = adapterHolder.itemConfig;
            return config == null ? 0 : config.getCellsCount(row);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return adapterHolder.itemConfig.onCreateViewHolder(parent, row);
        }

        @Override
        @SuppressWarnings({"unchecked", "rawtypes"})
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            holder.row = row;
            holder.cell = position;
            ((ItemConfig) adapterHolder.itemConfig).onBindViewHolder(holder, position);
        }
    }
}
