/*
 * View holder whose constructor writes any height other than -1 into the item's layout params in
 * vertical mode, while horizontal mode only requests a relayout.
 */
package app.leanback.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class LayoutHolder extends RecyclerView.ViewHolder {
    public LayoutHolder(View itemView, boolean isHorizontal, int height) {
        super(itemView);
        if (isHorizontal) {
            if (height != -1) {
                itemView.requestLayout();
            }
        } else if (height != -1) {
            itemView.getLayoutParams().height = height;
            itemView.requestLayout();
        }
    }
}
