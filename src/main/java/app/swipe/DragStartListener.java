/*
 * Callback that receives a RecyclerView row's holder when dragging should begin.
 */
package app.swipe;

import androidx.recyclerview.widget.RecyclerView;

public interface DragStartListener {
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
