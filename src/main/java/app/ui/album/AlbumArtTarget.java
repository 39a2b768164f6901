/*
 * Glide bitmap target for the album detail header. On success it shows the artwork, fades in both
 * shade overlays of the owning AlbumInfoFragment over 600 ms, and then calls onContentLoaded. On
 * failure it shows a centred music-note icon and fades in the shades the same way.
 */
package app.ui.album;

import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import app.ui.detail.BaseDetailFragment;

import com.ob.audip.R;

public class AlbumArtTarget extends BitmapImageViewTarget {
  public final AlbumInfoFragment fragment;

  @Override public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
    super.onResourceReady(resource, transition);
    BaseDetailFragment fragment = this.fragment;
    fragment.fadeIn(fragment.upperShade, 600);
    fragment.fadeIn(fragment.lowerShade, 600);
    // Only the success path reports content as loaded; a failed load fades in the shades without
    // calling onContentLoaded.
    this.fragment.onContentLoaded();
  }

  @Override public void onLoadFailed(Drawable errorDrawable) {
    setResource(null);
    view.setImageDrawable(errorDrawable);
    // CENTER scale keeps the small icon set below at its own size instead of stretching it across
    // the header; it replaces the error drawable set just above.
    this.fragment.binding.headerImage.setScaleType(ImageView.ScaleType.CENTER);
    this.fragment.binding.headerImage.setImageResource(R.drawable.ic_music_note_24dp);
    BaseDetailFragment fragment = this.fragment;
    fragment.fadeIn(fragment.upperShade, 600);
    fragment.fadeIn(fragment.lowerShade, 600);
  }

  public AlbumArtTarget(AlbumInfoFragment fragment, ImageView imageView) {
    super(imageView);
    this.fragment = fragment;
  }
}
