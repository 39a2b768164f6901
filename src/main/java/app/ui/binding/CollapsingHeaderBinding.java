/*
 * Binds the layout fragment_album_info, whose top view is a CoordinatorLayout holding a collapsing
 * header over a RecyclerView. inflate creates the view tree and hands it to bind, which finds
 * fifteen descendants by id in a fixed order. It then casts the root and builds the object. The
 * first view that is absent stops the search with a NullPointerException that names it. The fields
 * are final and set once, and getRoot returns the same root that bind cast.
 */
package app.ui.binding;

import com.ob.audip.R;

import android.view.ViewGroup;

import android.view.View;

import android.view.LayoutInflater;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.welronor.musicplayer.customviews.FixedMinimumHeightCollapsingToolBar;

public final class CollapsingHeaderBinding {
  /**
   * This is the root view itself, so it is the view to place in a parent or return from a
   * fragment.
   */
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

  /**
   * Returns the CoordinatorLayout that bind cast from the root it was given, which is the top of
   * the inflated tree.
   */
  public CoordinatorLayout getRoot() {
    return coordinatorLayout;
  }

  /**
   * Inflates detached, then adds the root to the parent when asked.
   */
  public static CollapsingHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater size the root for parent. A null
    // parent is accepted here.
    View root = inflater.inflate(R.layout.fragment_album_info, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is added before bind runs. If bind then throws for a missing view, the root stays
    // inside parent.
    return bind(root);
  }

  /**
   * Accepts any view tree that has already been inflated. findViewById checks root and all of its
   * descendants, so ids may sit at any depth.
   */
  public static CollapsingHeaderBinding bind(View root) {
    int id;
    // Each lookup records its id first, so the exception names the view that is missing.
    missingId: {
      id = R.id.album_details_background;
      LinearLayout rootLayout = root.findViewById(R.id.album_details_background);
      if (rootLayout == null) {
        break missingId;
      }
      id = R.id.appbar;
      AppBarLayout appBarLayout = root.findViewById(R.id.appbar);
      if (appBarLayout == null) {
        break missingId;
      }
      id = R.id.backdrop;
      ImageView headerImage = root.findViewById(R.id.backdrop);
      if (headerImage == null) {
        break missingId;
      }
      id = R.id.year_icon;
      ImageView artImage = root.findViewById(R.id.year_icon);
      if (artImage == null) {
        break missingId;
      }
      id = R.id.collapsing_toolbar;
      FixedMinimumHeightCollapsingToolBar collapsingToolbar = root.findViewById(R.id.collapsing_toolbar);
      if (collapsingToolbar == null) {
        break missingId;
      }
      id = R.id.duration;
      // The fields follow the constructor's argument order, not the ids. The view with id duration
      // becomes titleText, and the one with id year below becomes emptyText.
      TextView titleText = root.findViewById(R.id.duration);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.separator;
      TextView artistText = root.findViewById(R.id.separator);
      if (artistText == null) {
        break missingId;
      }
      id = R.id.year_label;
      TextView subtitleText = root.findViewById(R.id.year_label);
      if (subtitleText == null) {
        break missingId;
      }
      id = R.id.lower_black_shade;
      FrameLayout rootContainer = root.findViewById(R.id.lower_black_shade);
      if (rootContainer == null) {
        break missingId;
      }
      id = R.id.parallax_color_view;
      FrameLayout contentContainer = root.findViewById(R.id.parallax_color_view);
      if (contentContainer == null) {
        break missingId;
      }
      id = R.id.recyclerView;
      RecyclerView recyclerView = root.findViewById(R.id.recyclerView);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.song_count;
      TextView infoText = root.findViewById(R.id.song_count);
      if (infoText == null) {
        break missingId;
      }
      id = R.id.toolbar;
      Toolbar toolbar = root.findViewById(R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.upper_black_shade;
      FrameLayout contentLayout = root.findViewById(R.id.upper_black_shade);
      if (contentLayout == null) {
        break missingId;
      }
      id = R.id.year;
      TextView emptyText = root.findViewById(R.id.year);
      if (emptyText == null) {
        break missingId;
      }
      // The root is cast to CoordinatorLayout twice, for the first and the eleventh arguments. A
      // root of any other type throws ClassCastException here, and only after all fifteen lookups
      // have succeeded.
      return new CollapsingHeaderBinding((CoordinatorLayout) root, rootLayout, appBarLayout, headerImage, artImage, collapsingToolbar, titleText,
          artistText, subtitleText, rootContainer, (CoordinatorLayout) root, contentContainer, recyclerView, infoText,
          toolbar, contentLayout, emptyText);
    }
    // getResourceName turns the numeric id of the failed lookup into its full resource name for
    // the message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
