/*
 * Inflates the layout item_list_two_lines_and_image and binds its LinearLayout root, album art
 * image, two text lines and overflow icon into final fields. inflate creates the view, optionally
 * attaches it, and then looks up the four children in order. The first one that is absent causes a
 * NullPointerException naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welronor.musicplayer.customviews.BlackAndWhiteImageView;
import com.ob.audip.R;

public final class TwoLineImageItemBinding {
  public final LinearLayout rootLayout;

  public final ImageView albumArt;

  public final TextView lineOneText;

  public final TextView lineTwoText;

  public final BlackAndWhiteImageView overflowMenu;

  public TwoLineImageItemBinding(LinearLayout rootLayout, ImageView albumArt, TextView lineOneText,
      TextView lineTwoText, BlackAndWhiteImageView overflowMenu) {
    this.rootLayout = rootLayout;
    this.albumArt = albumArt;
    this.lineOneText = lineOneText;
    this.lineTwoText = lineTwoText;
    this.overflowMenu = overflowMenu;
  }

  public static TwoLineImageItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false gives the row layout parameters for parent while
    // leaving it detached.
    View root = inflater.inflate(R.layout.item_list_two_lines_and_image, parent, false);
    // parent must be non-null when attachToParent is true. The row is added before the lookups, so
    // a later failure leaves it in parent.
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    missingId: {
      // Each step records the id before searching. A break from the block therefore leaves id
      // naming the view that was absent, for example line_two_text when only that view is missing.
      id = R.id.album_art;
      ImageView albumArt = root.findViewById(R.id.album_art);
      if (albumArt == null) {
        break missingId;
      }

      id = R.id.line_one_text;
      TextView lineOneText = root.findViewById(R.id.line_one_text);
      if (lineOneText == null) {
        break missingId;
      }

      id = R.id.line_two_text;
      TextView lineTwoText = root.findViewById(R.id.line_two_text);
      if (lineTwoText == null) {
        break missingId;
      }

      id = R.id.overflow_menu;
      BlackAndWhiteImageView overflowMenu = root.findViewById(R.id.overflow_menu);
      if (overflowMenu == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout with another top view throws
      // ClassCastException here.
      return new TwoLineImageItemBinding((LinearLayout) root, albumArt, lineOneText, lineTwoText,
          overflowMenu);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
