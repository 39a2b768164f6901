/*
 * Forwards touches on a queue row's drag handle to its holder, which starts a drag when the finger
 * goes down.
 */
package ui.playqueue;

import android.view.MotionEvent;
import android.view.View;

public final class QueueDragTouchListener implements View.OnTouchListener {
    public final PlayQueueAdapter.SongViewHolder holder;

    public QueueDragTouchListener(PlayQueueAdapter.SongViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        holder.dragDropFromTouch(event);
        // Returning false leaves the touch unconsumed at this listener.
        return false;
    }
}
