/*
 * Glide target that puts a loaded bitmap into a PlaylistInfoFragment's header image and then runs
 * the fragment's reveal. On success the header animates in and the fragment is told its content is
 * loaded. On failure a centered music-note icon is shown and animated in instead. In both cases an
 * end listener then fades in the fragment's upper and lower shades.
 */
package app.library;

import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.ob.audip.R;

import app.util2.DialogUtils;
public class ArtworkTarget extends BitmapImageViewTarget {

  public final PlaylistInfoFragment fragment;
  public ArtworkTarget(final PlaylistInfoFragment fragment, final ImageView imageView) {
    super(imageView);
    this.fragment = fragment;
  }

  // Called when the artwork bitmap is ready
  @Override
  public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

    super.onResourceReady(resource, transition);
    DialogUtils.animateIn(this.fragment.binding.headerImage, new SecondaryAnimationEndListener(this));

    // Only the success path calls onContentLoaded; onLoadFailed never does.
    this.fragment.onContentLoaded();
  }

  // Called when the artwork could not be loaded
  @Override
  public void onLoadFailed(final Drawable error) {
    setResource(null);
    view.setImageDrawable(error);
    this.fragment.binding.headerImage.setScaleType(ImageView.ScaleType.CENTER);
    this.fragment.binding.headerImage.setImageResource(R.drawable.ic_music_note_24dp);
    DialogUtils.animateIn(this.fragment.binding.headerImage, new PrimaryAnimationEndListener(this));
  }
}
