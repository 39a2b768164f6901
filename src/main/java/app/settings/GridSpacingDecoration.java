/*
 * Adds item offsets to a RecyclerView grid so the horizontal gaps between columns, and the grid's
 * outer edges, all total the same spacing in pixels.
 */
package app.settings;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    public int spanCount;
    public int spacing;

    public GridSpacingDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        int position = recyclerView.getChildAdapterPosition(view);
        int spanCount = this.spanCount;
        int column = position % spanCount;
        int spacing = this.spacing;
        // Left and right insets are split by column so adjacent cells add up to spacing. With
        // spanCount 3 and spacing 30, column 0 gets 30 and 10, column 1 gets 20 and 20, and column
        // 2 gets 10 and 30.
        rect.left = spacing - ((column * spacing) / spanCount);
        rect.right = ((column + 1) * spacing) / spanCount;
        // Only the first row gets a top inset; each later row sits below the bottom inset of the
        // row above.
        if (position < spanCount) {
            rect.top = spacing;
        }
        rect.bottom = spacing;
    }
}
