/*
 * Holds final references to the views of a screen with a collapsing app bar and a fast-scroll
 * list: the coordinator root, the app bar, the header image, the title, the content layout, the
 * recycler view, the empty-state text and the toolbar. This class defines no inflate or bind
 * method, so the caller must look up the views itself and pass them to the constructor.
 */
package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.welronor.musicplayer.customviews.FixedMinimumHeightCollapsingToolBar;
import com.l4digital.fastscroll.FastScrollRecyclerView;

public final class AppBarRecyclerBinding {
  public final CoordinatorLayout coordinatorLayout;

  public final AppBarLayout appBarLayout;

  public final ImageView headerImage;

  public final TextView titleText;

  public final LinearLayout contentLayout;

  public final FastScrollRecyclerView recyclerView;

  public final TextView emptyText;

  public final Toolbar toolbar;

  public AppBarRecyclerBinding(CoordinatorLayout coordinatorLayout, AppBarLayout appBarLayout,
      ImageView headerImage, FixedMinimumHeightCollapsingToolBar collapsingToolbar,
      TextView titleText, TextView artistText, FrameLayout rootContainer,
      CoordinatorLayout coordinatorLayoutTwo, FrameLayout contentContainer,
      LinearLayout contentLayout, FastScrollRecyclerView recyclerView, TextView emptyText,
      Toolbar toolbar, FrameLayout contentLayoutTwo) {
    // Each argument is assigned exactly as passed, with no null or type checks, so a null argument
    // leaves its field null for the whole life of the object.
    this.coordinatorLayout = coordinatorLayout;
    this.appBarLayout = appBarLayout;
    this.headerImage = headerImage;
    this.titleText = titleText;
    this.contentLayout = contentLayout;
    this.recyclerView = recyclerView;
    this.emptyText = emptyText;
    this.toolbar = toolbar;
  }

}
