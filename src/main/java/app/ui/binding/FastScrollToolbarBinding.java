/*
 * Holds final references to a LinearLayout root, its FastScrollRecyclerView and its Toolbar. All
 * three are supplied by the caller through the constructor.
 */
package app.ui.binding;

import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.l4digital.fastscroll.FastScrollRecyclerView;

public final class FastScrollToolbarBinding {
  public final LinearLayout rootLayout;

  public final FastScrollRecyclerView recyclerView;

  public final Toolbar toolbar;

  public FastScrollToolbarBinding(LinearLayout rootLayout,
      FastScrollRecyclerView recyclerView, Toolbar toolbar) {
    this.rootLayout = rootLayout;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

}
