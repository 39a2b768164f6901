/*
 * Pairs a FrameLayout container with a SquareImageView. Both are passed to the constructor and
 * kept in final fields.
 */
package app.ui.binding;

import android.widget.FrameLayout;

import com.welronor.musicplayer.customviews.SquareImageView;

public final class SquareImageBinding {
  public final FrameLayout frameContainer;

  public final SquareImageView squareImage;

  public SquareImageBinding(FrameLayout frameContainer, SquareImageView squareImage) {
    this.frameContainer = frameContainer;
    this.squareImage = squareImage;
  }

}
