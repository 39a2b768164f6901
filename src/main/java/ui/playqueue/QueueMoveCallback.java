package ui.playqueue;

import android.os.Handler;

import androidx.recyclerview.widget.RecyclerView;

import com.welronor.musicplayer.playback.MusicService;

import androidx.recyclerview.widget.ItemTouchHelper;

import app.notification.PlaybackController;

/**
 * This Class is for Moving the Position of Queue .
 */

public class QueueMoveCallback extends ItemTouchHelper.Callback {

    /**
     * Both fields hold -1 between drags; the first move of a drag sets fromPosition and every
     * later move updates toPosition.
     */
    public int fromPosition = -1; /* Not yet moved */
    public int toPosition = -1; /* Not yet moved */
    public MoveListener adapter;

    public QueueMoveCallback(MoveListener callback) {
        this.adapter = callback;
    }

    @Override
    public int getMovementFlags(RecyclerView viewholder, RecyclerView.ViewHolder target) {
        // Drag up and down, no swipe.
        final int dragFlags = 3;
        final int swipeFlags = 0;
        // Flag value 3 packs the up and down directions into the drag mask, and a zero swipe mask
        // disables swiping.
        return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView,
                     RecyclerView.ViewHolder source,
                     RecyclerView.ViewHolder target) {
        // Only items of the same view type swap places.
        if (source.getItemViewType() != target.getItemViewType()) {
            return false;
        }

        final int fromPosition = source.getAdapterPosition();
        final int toPosition = target.getAdapterPosition();

        // Remember where the drag started.
        if (this.fromPosition == -1) {
            // Kept from the first move only, so a drag across several rows is sent as one move
            // from start to end, e.g. 2 to 5 rather than 2 to 3, 3 to 4, 4 to 5.
            this.fromPosition = fromPosition;
        }

        this.toPosition = toPosition;
        // Only the list view moves here; the queue itself moves when the drag ends.
        ((PlayQueueAdapter) adapter).notifyItemMoved(fromPosition, toPosition);

        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewholder, int direction) {
        // Ignore.
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // The drag has ended: ask the service to move the song in its queue.
        if (fromPosition != -1 && toPosition != -1 &&
                fromPosition != toPosition) {
            MusicService service = PlaybackController.service;
            if (service != null) {
                Handler handler = service.handler;
                if (handler != null) {
                    // Message 30 carries the start and end positions as its two int arguments;
                    // without a player handler the list and the queue stay out of step until the
                    // next refresh.
                    handler.obtainMessage(30, fromPosition, toPosition).sendToTarget();
                }
            }
        }
        // Reset so the next drag starts fresh.
        toPosition = -1;
        fromPosition = -1;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // Returning false turns off long-press dragging, so only the drag handle can start one.
        return false;
    }

    public interface MoveListener {
    }
}
