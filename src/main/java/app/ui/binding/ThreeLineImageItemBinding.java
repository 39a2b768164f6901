package app.ui.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welronor.musicplayer.customviews.BlackAndWhiteImageView;

/**
 * Binds a row with an image, three text lines and an overflow menu. Every field is stored exactly
 * as passed.
 */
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

}
