package app.library;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.ob.audip.R;

import app.util2.DialogUtils;
public class ArtworkTarget extends e.c.a.s.j.b_2 {

  public final PlaylistInfoFragment fragment;
  public ArtworkTarget(final PlaylistInfoFragment fragment, final ImageView imageView) {
    super(imageView);
    this.fragment = fragment;
  }

  // Called when the artwork bitmap is ready
  @Override
  public void b(final Object resource, final e.c.a.s.k.f_2 transition) {

    // The resource is cast to Bitmap, so this target must only be loaded with bitmaps.
    super.b((Bitmap)resource, transition);
    DialogUtils.animateIn(this.fragment.binding.artwork, new SecondaryAnimationEndListener(this));

    this.fragment.onContentLoaded();
  }

  // Called when the artwork could not be loaded
  @Override
  public void c(final Drawable error) {
    // On failure the scale type is centered and a note icon replaces the error drawable, then the
    // shades fade in.
    this.j(null);
    ((ImageView) this.b).setImageDrawable(error);
    this.fragment.binding.artwork.setScaleType(ImageView.ScaleType.CENTER);
    this.fragment.binding.artwork.setImageResource(R.drawable.ic_music_note_24dp);
    DialogUtils.animateIn(this.fragment.binding.artwork, new PrimaryAnimationEndListener(this));
  }
}
