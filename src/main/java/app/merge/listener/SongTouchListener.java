/*
 * Starts a drag of a queue row as soon as its handle is pressed, by handing the row's holder to
 * the adapter's drag listener.
 */
package app.merge.listener;

import android.view.MotionEvent;
import android.view.View;

public final class SongTouchListener implements View.OnTouchListener {
    public final QueueAdapter adapter;
    public final QueueAdapter.SongViewHolder holder;

    public SongTouchListener(QueueAdapter adapter, QueueAdapter.SongViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() ==
                MotionEvent.ACTION_DOWN) {
            adapter.itemTouchHelper.onStartDrag(holder);
        }
        // Returning false leaves the touch unconsumed, so the view's other handling still runs.
        return false;
    }
}
