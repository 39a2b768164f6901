/*
 * Holds final references to a LinearLayout list row with an image, a left icon, two text lines and
 * an overflow icon, all supplied through the constructor. There is no lookup code in this class.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welronor.musicplayer.customviews.BlackAndWhiteImageView;

public final class OverflowItemBinding {
  public final LinearLayout rootLayout;

  public final ImageView imageView;

  public final BlackAndWhiteImageView leftIcon;

  public final TextView lineOneText;

  public final TextView lineTwoText;

  public final BlackAndWhiteImageView overflowMenu;

  public OverflowItemBinding(LinearLayout rootLayout, ImageView imageView,
      BlackAndWhiteImageView leftIcon, TextView lineOneText, TextView lineTwoText,
      BlackAndWhiteImageView overflowMenu) {
    // Fields are assigned as passed, without null checks.
    this.rootLayout = rootLayout;
    this.imageView = imageView;
    this.leftIcon = leftIcon;
    this.lineOneText = lineOneText;
    this.lineTwoText = lineTwoText;
    this.overflowMenu = overflowMenu;
  }

}
