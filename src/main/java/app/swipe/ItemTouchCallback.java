/*
 * Drives drag-to-reorder and swipe-to-dismiss for a RecyclerView through ItemTouchHelper, passing
 * moves and swipes on to a SwipeListener as adapter positions. Rows that implement
 * ItemTouchViewHolder are told when a drag or swipe picks them up and when the gesture ends.
 * During a swipe the row fades as it slides, and clearView restores full opacity.
 */
package app.swipe;

import android.graphics.Canvas;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.ItemTouchHelper;

public class ItemTouchCallback extends ItemTouchHelper.Callback {

    public final SwipeListener listener;
    /**
     * Returned by isLongPressDragEnabled; set it to false to stop long presses from starting a
     * drag.
     */
    public boolean longPressDragEnabled;

    public ItemTouchCallback(SwipeListener listener) {
        this.listener = listener;
        this.longPressDragEnabled = true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

        final int dragFlags;
        final int swipeFlags;
        // The flag values combine ItemTouchHelper directions: UP 1 | DOWN 2 | LEFT 4 | RIGHT 8 =
        // 15, UP | DOWN = 3, and START 16 | END 32 = 48.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            // up, down, left and right; no swipe
            dragFlags = 15;
            swipeFlags = 0;
        } else {
            // up and down; swipe to start and end
            dragFlags = 3;
            swipeFlags = 48;
        }

        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public void onSwiped(final RecyclerView.ViewHolder viewHolder, final int direction) {
        listener.onSwiped(viewHolder.getAdapterPosition());
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, final RecyclerView.ViewHolder source, final RecyclerView.ViewHolder target) {
        // A move is only allowed between rows of the same view type, otherwise the drag is
        // refused.
        if (source.getItemViewType() != target.getItemViewType()) {
            return false;
        }

        // The listener's boolean result is not used; the move is always reported as done.
        listener.onMove(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Undoes the alpha set in onChildDraw, so a row that was swiped part way and then released
        // returns fully opaque.
        viewHolder.itemView.setAlpha(1.0f);

        if (viewHolder instanceof ItemTouchViewHolder) {
            ItemTouchViewHolder itemViewHolder = (ItemTouchViewHolder) viewHolder;
            itemViewHolder.onItemClear();
        }
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return longPressDragEnabled;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // 0 is the idle state
        if (actionState != 0) {
            if (viewHolder instanceof ItemTouchViewHolder) {
                ItemTouchViewHolder itemViewHolder = (ItemTouchViewHolder) viewHolder;
                itemViewHolder.onItemSelected();
            }

        }

    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // 1 is the swipe state
        if (actionState == 1) {
            // Opacity falls in a straight line with distance. A 400-pixel-wide row swiped 100
            // pixels either way gets alpha 1 - 100/400 = 0.75, and alpha reaches 0 at a full
            // width.
            final float alpha = 1.0f - Math.abs(dX) / (float) viewHolder.itemView.getWidth();
            viewHolder.itemView.setAlpha(alpha);
            viewHolder.itemView.setTranslationX(dX);
        } else {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }

    }
}
