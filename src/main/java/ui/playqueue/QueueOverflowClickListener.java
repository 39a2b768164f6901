/*
 * Opens a queue row's popup menu when its overflow button is tapped, anchoring the menu on that
 * button.
 */
package ui.playqueue;

import android.view.View;

public final class QueueOverflowClickListener implements View.OnClickListener {
    public final PlayQueueAdapter.SongViewHolder holder;

    public QueueOverflowClickListener(PlayQueueAdapter.SongViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        holder.showPopupMenu(v);
    }
}
