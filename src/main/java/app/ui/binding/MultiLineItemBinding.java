/*
 * Binds a list row whose root is a LinearLayout holding three text lines, an overflow icon and a
 * duration text. bind takes a tree the caller has already inflated and finds five descendants by
 * id in a fixed order. It casts the root and returns the object, and getRoot gives back that root.
 * The first absent view stops the search with a NullPointerException that names it.
 */
package app.ui.binding;

import com.ob.audip.R;

import android.view.View;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.welronor.musicplayer.customviews.BlackAndWhiteImageView;

public final class MultiLineItemBinding {
  public final LinearLayout rootLayout;

  public final TextView lineOneText;

  public final TextView lineTwoText;

  public final TextView lineThreeText;

  public final BlackAndWhiteImageView overflowMenu;

  public final TextView durationText;

  public MultiLineItemBinding(LinearLayout rootLayout, TextView lineOneText, TextView lineTwoText,
      TextView lineThreeText, BlackAndWhiteImageView overflowMenu, TextView durationText) {
    this.rootLayout = rootLayout;
    this.lineOneText = lineOneText;
    this.lineTwoText = lineTwoText;
    this.lineThreeText = lineThreeText;
    this.overflowMenu = overflowMenu;
    this.durationText = durationText;
  }

  /**
   * Returns the LinearLayout that bind cast from the root it received.
   */
  public LinearLayout getRoot() {
    return rootLayout;
  }

  /**
   * findViewById checks root and its descendants, so the ids may be nested.
   */
  public static MultiLineItemBinding bind(View root) {
    int id;
    // Each lookup records its id first, so the exception names the view that is missing.
    missingId: {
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
      // The view with id track_number is stored as lineThreeText.
      id = R.id.track_number;
      TextView lineThreeText = root.findViewById(R.id.track_number);
      if (lineThreeText == null) {
        break missingId;
      }
      id = R.id.overflow_menu;
      BlackAndWhiteImageView overflowMenu = root.findViewById(R.id.overflow_menu);
      if (overflowMenu == null) {
        break missingId;
      }
      // The view with id duration is the last lookup. It is reported only if the four earlier
      // views were all found.
      id = R.id.duration;
      TextView durationText = root.findViewById(R.id.duration);
      if (durationText == null) {
        break missingId;
      }
      // A root that is not a LinearLayout throws ClassCastException here, after all five lookups
      // have succeeded.
      return new MultiLineItemBinding((LinearLayout) root, lineOneText, lineTwoText, lineThreeText, overflowMenu, durationText);
    }
    // getResourceName turns the recorded id into its full resource name for the message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
