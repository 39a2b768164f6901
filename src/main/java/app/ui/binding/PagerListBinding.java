/*
 * Inflates the pager list layout and wraps its root, empty-data label and fast-scroll list in one
 * object, failing at once if either child view is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.l4digital.fastscroll.FastScrollRecyclerView;
import com.ob.audip.R;

public final class PagerListBinding {
    public final FrameLayout rootView;
    public final TextView emptyDataTextView;
    public final FastScrollRecyclerView recyclerView;

    public PagerListBinding(FrameLayout frameLayout, TextView textView, FastScrollRecyclerView fastScrollRecyclerView) {
        this.rootView = frameLayout;
        this.emptyDataTextView = textView;
        this.recyclerView = fastScrollRecyclerView;
    }

    /**
     * Inflates without attaching, then adds the view to viewGroup itself when z is true, so
     * viewGroup must be non-null in that case.
     */
    public static PagerListBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.pager_list_fragment, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        // i always holds the id being looked up, so the exception names the first missing view; if
        // the label is found but the list is not, the message names recyclerview.
        int i = R.id.empty_data_textview;
        TextView textView = (TextView) inflate.findViewById(R.id.empty_data_textview);
        if (textView != null) {
            i = R.id.recyclerview;
            FastScrollRecyclerView fastScrollRecyclerView = (FastScrollRecyclerView) inflate.findViewById(R.id.recyclerview);
            if (fastScrollRecyclerView != null) {
                // Casting the root to FrameLayout relies on the layout's top element being one.
                return new PagerListBinding((FrameLayout) inflate, textView, fastScrollRecyclerView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }
}
