/*
 * Inflates the layout fragment_genres_info and binds its LinearLayout root, a
 * FastScrollRecyclerView and a Toolbar into final fields. inflate first creates the view, then
 * optionally attaches it, then looks up the two children in order. If either child is missing, it
 * throws a NullPointerException naming that child.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.l4digital.fastscroll.FastScrollRecyclerView;
import com.ob.audip.R;

public final class GenresInfoFragmentBinding {
  public final LinearLayout rootLayout;

  public final FastScrollRecyclerView recyclerView;

  public final Toolbar toolbar;

  public GenresInfoFragmentBinding(LinearLayout rootLayout,
      FastScrollRecyclerView recyclerView, Toolbar toolbar) {
    this.rootLayout = rootLayout;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  public static GenresInfoFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout parameters for parent while
    // keeping it detached until the step below.
    View root = inflater.inflate(R.layout.fragment_genres_info, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    missingId: {
      // The id is recorded before each search so that a break from the block reports the right
      // view. If recyclerview is missing, the toolbar is never looked up.
      id = R.id.recyclerview;
      FastScrollRecyclerView recyclerView = root.findViewById(R.id.recyclerview);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = root.findViewById(R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout with a different top view throws
      // ClassCastException here.
      return new GenresInfoFragmentBinding((LinearLayout) root, recyclerView, toolbar);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
