package app.ui.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.welronor.musicplayer.customviews.BlackAndWhiteImageView;

/**
 * Binds a row with three text lines, a duration and an overflow menu. It has no image view.
 */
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

}
