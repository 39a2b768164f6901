/*
 * Animation end callback used on the failure path. Once the placeholder header has animated in, it
 * fades the owning fragment's upper and lower shades in, 750 ms each.
 */
package app.library;

import android.animation.Animator;

import app.settings.AnimationEndListener;

public final class PrimaryAnimationEndListener implements AnimationEndListener {

  public final ArtworkTarget fragment;

  public PrimaryAnimationEndListener(final ArtworkTarget fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onAnimationEnd(final Animator animation) {
    this.fragment .fragment.fadeIn(   this.fragment.fragment. upperShade, 750L);
   this.fragment. fragment.  fadeIn(   this.fragment.fragment. lowerShade, 750L);
  }

}
