/*
 * Inflates the layout item_list_two_line_no_image_big_margin and binds its LinearLayout root, two
 * text lines and an overflow icon. inflate creates the row, optionally attaches it to parent, and
 * checks the three children in order. It throws a NullPointerException naming the first child that
 * cannot be found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welronor.musicplayer.customviews.BlackAndWhiteImageView;
import com.ob.audip.R;

public final class TwoLineListItemBinding {
  public final LinearLayout rootLayout;

  public final TextView lineOneText;

  public final TextView lineTwoText;

  public final BlackAndWhiteImageView overflowMenu;

  public TwoLineListItemBinding(LinearLayout rootLayout, TextView lineOneText, TextView lineTwoText,
      BlackAndWhiteImageView overflowMenu) {
    this.rootLayout = rootLayout;
    this.lineOneText = lineOneText;
    this.lineTwoText = lineTwoText;
    this.overflowMenu = overflowMenu;
  }

  public static TwoLineListItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false yields layout parameters for parent while returning
    // the row detached.
    View root = inflater.inflate(R.layout.item_list_two_line_no_image_big_margin, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    missingId: {
      // The id is set before each search, so a break leaves it naming the view that was missing.
      // If line_one_text is missing, the other two views are never looked up.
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

      // A root that is not a LinearLayout throws ClassCastException here, after all three lookups
      // have succeeded.
      return new TwoLineListItemBinding((LinearLayout) root, lineOneText, lineTwoText, overflowMenu);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
