/*
 * Holds final references to a LinearLayout root, an empty-state TextView, a RecyclerView and a
 * Toolbar. The caller supplies all of them through the constructor.
 */
package app.ui.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerToolbarBinding {
  public final LinearLayout rootLayout;

  public final TextView emptyText;

  public final RecyclerView recyclerView;

  public final Toolbar toolbar;

  public RecyclerToolbarBinding(LinearLayout rootLayout, TextView emptyText,
      RecyclerView recyclerView, Toolbar toolbar) {
    this.rootLayout = rootLayout;
    this.emptyText = emptyText;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

}
