/*
 * Animation end callback used after artwork loads. Once the header image has animated in, it
 * starts fading the fragment's upper and lower shades in, each over 750 ms.
 */
package app.library;

import android.animation.Animator;

import app.settings.AnimationEndListener;

public final class SecondaryAnimationEndListener implements AnimationEndListener {
  public final ArtworkTarget fragment;

  public SecondaryAnimationEndListener(final ArtworkTarget fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onAnimationEnd(final Animator animation) {
    this.fragment.fragment.fadeIn(   this.fragment.fragment. upperShade, 750L);
   this.fragment. fragment.  fadeIn(   this.fragment.fragment. lowerShade, 750L);
  }

}
