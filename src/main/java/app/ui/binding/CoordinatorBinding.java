/*
 * Binds the layout activity_music_player, whose top view is a CoordinatorLayout. inflate creates
 * the tree without a parent and passes it to bind, which finds three descendants by id and then
 * casts the root. The first missing view raises a NullPointerException that names it, and getRoot
 * returns the cast root.
 */
package app.ui.binding;

import com.ob.audip.R;

import android.view.View;

import android.view.LayoutInflater;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class CoordinatorBinding {
  public final CoordinatorLayout coordinatorLayout;

  public final LinearLayout contentLayout;

  public final FrameLayout frameContainer;

  public CoordinatorBinding(CoordinatorLayout coordinatorLayout, LinearLayout contentLayout,
      FrameLayout frameContainer, FrameLayout extraFrame) {
    this.coordinatorLayout = coordinatorLayout;
    this.contentLayout = contentLayout;
    this.frameContainer = frameContainer;
  }

  public CoordinatorLayout getRoot() {
    return coordinatorLayout;
  }

  /**
   * The music player's activity layout, inflated with no parent.
   */
  public static CoordinatorBinding inflate(LayoutInflater inflater) {
    // With a null parent, the inflater has no container to turn the root element's layout
    // attributes into layout parameters. The root comes back detached.
    return bind(inflater.inflate(R.layout.activity_music_player, null, false));
  }

  /**
   * Works on any inflated tree. findViewById searches the root and every descendant.
   */
  public static CoordinatorBinding bind(View root) {
    int id;
    // Each lookup records its id first, so the exception names the view that is missing.
    missingId: {
      id = R.id.contentLayout;
      LinearLayout contentLayout = root.findViewById(R.id.contentLayout);
      if (contentLayout == null) {
        break missingId;
      }
      // The view with id dragView is kept as frameContainer, and the one with id mainViewContainer
      // is passed as extraFrame.
      id = R.id.dragView;
      FrameLayout frameContainer = root.findViewById(R.id.dragView);
      if (frameContainer == null) {
        break missingId;
      }
      id = R.id.mainViewContainer;
      FrameLayout extraFrame = root.findViewById(R.id.mainViewContainer);
      if (extraFrame == null) {
        break missingId;
      }
      // A root that is not a CoordinatorLayout throws ClassCastException here, after all three
      // lookups have succeeded.
      return new CoordinatorBinding((CoordinatorLayout) root, contentLayout, frameContainer, extraFrame);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
