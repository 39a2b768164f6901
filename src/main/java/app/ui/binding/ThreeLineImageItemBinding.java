/*
 * Binds a list row whose root is a LinearLayout holding an image, three text lines and an overflow
 * icon. bind takes a tree the caller has already inflated and finds five descendants by id in a
 * fixed order. It then casts the root and returns an object of final fields. The first missing
 * view stops the search with a NullPointerException that names it.
 */
package app.ui.binding;

import com.ob.audip.R;

import android.view.View;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welronor.musicplayer.customviews.BlackAndWhiteImageView;

public final class ThreeLineImageItemBinding {
  public final LinearLayout rootLayout;

  public final ImageView imageView;

  public final TextView lineOneText;

  public final TextView lineTwoText;

  public final TextView lineThreeText;

  public final BlackAndWhiteImageView overflowMenu;

  public ThreeLineImageItemBinding(LinearLayout rootLayout, ImageView imageView,
      TextView lineOneText, TextView lineTwoText, TextView lineThreeText,
      BlackAndWhiteImageView overflowMenu) {
    this.rootLayout = rootLayout;
    this.imageView = imageView;
    this.lineOneText = lineOneText;
    this.lineTwoText = lineTwoText;
    this.lineThreeText = lineThreeText;
    this.overflowMenu = overflowMenu;
  }

  /**
   * findViewById checks root and its descendants, so the five ids may be nested at any depth.
   */
  public static ThreeLineImageItemBinding bind(View root) {
    int id;
    // Each lookup records its id first, so the exception names the view that is missing.
    missingId: {
      // The view with id album_art is stored as imageView and searched for first. If it is absent,
      // the message names it even when later views are missing too.
      id = R.id.album_art;
      ImageView imageView = root.findViewById(R.id.album_art);
      if (imageView == null) {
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
      id = R.id.line_three_text;
      TextView lineThreeText = root.findViewById(R.id.line_three_text);
      if (lineThreeText == null) {
        break missingId;
      }
      id = R.id.overflow_menu;
      BlackAndWhiteImageView overflowMenu = root.findViewById(R.id.overflow_menu);
      if (overflowMenu == null) {
        break missingId;
      }
      // A root that is not a LinearLayout throws ClassCastException here, after all five lookups
      // have succeeded.
      return new ThreeLineImageItemBinding((LinearLayout) root, imageView, lineOneText, lineTwoText, lineThreeText, overflowMenu);
    }
    // getResourceName turns the recorded id into its full resource name for the message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
