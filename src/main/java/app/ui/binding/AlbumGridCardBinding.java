/*
 * Inflates the layout item_album_grid_one_card and gathers its card root and five child views into
 * one object of final fields, so callers can reach each view without repeating lookups. The static
 * inflate method inflates the layout, optionally attaches it, and then finds each child by id in a
 * fixed order. The first child that cannot be found stops the search, and a NullPointerException
 * names that child's resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.welronor.musicplayer.customviews.BlackAndWhiteImageView;
import com.welronor.musicplayer.customviews.WidthFitSquareImageView;
import com.ob.audip.R;

public final class AlbumGridCardBinding {
  public final CardView cardView;

  public final WidthFitSquareImageView albumArt;

  public final TextView lineOneText;

  public final TextView lineTwoTextOne;

  public final TextView lineTwoTextTwo;

  public final BlackAndWhiteImageView overflowMenu;

  public AlbumGridCardBinding(CardView cardView, WidthFitSquareImageView albumArt,
      TextView lineOneText, TextView lineTwoTextOne, TextView lineTwoTextTwo,
      BlackAndWhiteImageView overflowMenu) {
    // Arguments are stored as passed, with no null checks; inflate only reaches this constructor
    // once every lookup has returned a view.
    this.cardView = cardView;
    this.albumArt = albumArt;
    this.lineOneText = lineOneText;
    this.lineTwoTextOne = lineTwoTextOne;
    this.lineTwoTextTwo = lineTwoTextTwo;
    this.overflowMenu = overflowMenu;
  }

  public static AlbumGridCardBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout parameters that suit
    // parent while still returning a detached view. Attaching is done separately below.
    View root = inflater.inflate(R.layout.item_album_grid_one_card, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    int id;
    // Each lookup sets id before it searches, so a break from this labeled block leaves id holding
    // the view that was absent. For example, a layout without overflow_menu skips the return with
    // id equal to R.id.overflow_menu.
    missingId: {
      id = R.id.album_art;
      WidthFitSquareImageView albumArt = root.findViewById(R.id.album_art);
      if (albumArt == null) {
        break missingId;
      }

      id = R.id.line_one_text;
      TextView lineOneText = root.findViewById(R.id.line_one_text);
      if (lineOneText == null) {
        break missingId;
      }

      id = R.id.line_two_text_one;
      TextView lineTwoTextOne = root.findViewById(R.id.line_two_text_one);
      if (lineTwoTextOne == null) {
        break missingId;
      }

      id = R.id.line_two_text_two;
      TextView lineTwoTextTwo = root.findViewById(R.id.line_two_text_two);
      if (lineTwoTextTwo == null) {
        break missingId;
      }

      id = R.id.overflow_menu;
      BlackAndWhiteImageView overflowMenu = root.findViewById(R.id.overflow_menu);
      if (overflowMenu == null) {
        break missingId;
      }

      // The root is cast to CardView, so a layout whose top view has another type throws
      // ClassCastException here even when all five children were found.
      return new AlbumGridCardBinding((CardView) root, albumArt, lineOneText, lineTwoTextOne,
          lineTwoTextTwo, overflowMenu);
    }
    // getResourceName turns the numeric id into its full resource name, which makes the exception
    // message readable.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
