package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.welronor.musicplayer.customviews.FixedMinimumHeightCollapsingToolBar;

/**
 * Exposes only part of the views it receives. The collapsing toolbar, artistText, the extra
 * containers and coordinatorLayoutTwo are dropped after construction.
 */
public final class CollapsingHeaderBinding {
  public final CoordinatorLayout coordinatorLayout;

  public final LinearLayout rootLayout;

  public final AppBarLayout appBarLayout;

  public final ImageView headerImage;

  public final ImageView artImage;

  public final TextView titleText;

  public final TextView subtitleText;

  public final RecyclerView recyclerView;

  public final TextView infoText;

  public final Toolbar toolbar;

  public final TextView emptyText;

  /**
   * The argument order must match the callers exactly, because neighbouring parameters share
   * types. Swapping two TextViews or two FrameLayouts still compiles but binds the wrong view.
   */
  public CollapsingHeaderBinding(CoordinatorLayout coordinatorLayout, LinearLayout rootLayout,
      AppBarLayout appBarLayout, ImageView headerImage, ImageView artImage,
      FixedMinimumHeightCollapsingToolBar collapsingToolbar, TextView titleText,
      TextView artistText, TextView subtitleText, FrameLayout rootContainer,
      CoordinatorLayout coordinatorLayoutTwo, FrameLayout contentContainer,
      RecyclerView recyclerView, TextView infoText, Toolbar toolbar, FrameLayout contentLayout,
      TextView emptyText) {
    this.coordinatorLayout = coordinatorLayout;
    this.rootLayout = rootLayout;
    this.appBarLayout = appBarLayout;
    this.headerImage = headerImage;
    this.artImage = artImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.recyclerView = recyclerView;
    this.infoText = infoText;
    this.toolbar = toolbar;
    this.emptyText = emptyText;
  }

}
