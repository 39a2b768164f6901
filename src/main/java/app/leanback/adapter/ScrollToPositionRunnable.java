/*
 * Deferred scroll command: run finds the outer row holder at the given layout position in the
 * lean-back list and, if it is a LeanBackViewHolder, scrolls that row's inner list to offset.
 */
package app.leanback.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.welronor.bravevel.materialleanback.MaterialLeanBack;

import app.audio.editor.leanback.holder.LeanBackViewHolder;

public final class ScrollToPositionRunnable implements Runnable {
    public final MaterialLeanBack leanBack;
    public final int position;
    public final int offset;

    public ScrollToPositionRunnable(MaterialLeanBack materialLeanBack, int position, int offset) {
        this.leanBack = materialLeanBack;
        this.position = position;
        this.offset = offset;
    }

    @Override
    public final void run() {
        MaterialLeanBack leanBack = this.leanBack;
        int position = this.position;
        int offset = this.offset;

        // A row that is not currently laid out yields null, which fails the instanceof check, so
        // the call does nothing.
        RecyclerView.ViewHolder holder = leanBack.recyclerView.findViewHolderForLayoutPosition(position);
        if (holder instanceof LeanBackViewHolder) {
            ((LeanBackViewHolder) holder).recyclerView.scrollToPosition(offset);
        }
    }
}
