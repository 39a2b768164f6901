/*
 * Gives each RecyclerView item a bottom gap of the given pixel spacing, with no gap on the top,
 * left or right.
 */
package app.merge.listener;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingDecoration extends RecyclerView.ItemDecoration {

    public int spacing;

    public SpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = spacing;
        outRect.top = 0;
        outRect.left = 0;
        outRect.right = 0;
    }
}
