/*
 * Pairs a FrameLayout container with its FastScrollRecyclerView. Both are passed into the
 * constructor and kept in final fields.
 */
package app.ui.binding;

import android.widget.FrameLayout;

import com.l4digital.fastscroll.FastScrollRecyclerView;

public final class FastScrollListBinding {
  public final FrameLayout frameContainer;

  public final FastScrollRecyclerView recyclerView;

  public FastScrollListBinding(FrameLayout frameContainer, FastScrollRecyclerView recyclerView) {
    this.frameContainer = frameContainer;
    this.recyclerView = recyclerView;
  }

}
