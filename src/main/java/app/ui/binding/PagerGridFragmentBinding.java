/*
 * Inflates the layout pager_grid_fragment and binds its FrameLayout root, an empty-state TextView
 * and a FastScrollRecyclerView. inflate creates the view, optionally attaches it to parent, and
 * then looks up the two children in order. It throws a NullPointerException naming the first child
 * that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.l4digital.fastscroll.FastScrollRecyclerView;
import com.ob.audip.R;

public final class PagerGridFragmentBinding {
  public final FrameLayout frameContainer;

  public final TextView emptyText;

  public final FastScrollRecyclerView recyclerView;

  public PagerGridFragmentBinding(FrameLayout frameContainer, TextView emptyText,
      FastScrollRecyclerView recyclerView) {
    this.frameContainer = frameContainer;
    this.emptyText = emptyText;
    this.recyclerView = recyclerView;
  }

  public static PagerGridFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false produces layout parameters for parent while returning
    // the view detached.
    View root = inflater.inflate(R.layout.pager_grid_fragment, parent, false);
    // parent must be non-null when attachToParent is true. The view is added before the lookups,
    // so a later failure leaves it inside parent.
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    missingId: {
      id = R.id.empty_data_textview;
      TextView emptyText = root.findViewById(R.id.empty_data_textview);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      FastScrollRecyclerView recyclerView = root.findViewById(R.id.recyclerview);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a different top view throws ClassCastException here,
      // after both lookups have succeeded.
      return new PagerGridFragmentBinding((FrameLayout) root, emptyText, recyclerView);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
