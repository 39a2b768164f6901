/*
 * Forwards each frame of a ValueAnimator to a PlayPauseDrawable by passing getAnimatedFraction to
 * setFraction, which rejects values outside 0 to 1 and redraws the icon. The no-argument drawable
 * constructor uses it.
 */
package ui.playpause;

import android.animation.ValueAnimator;

import java.util.Objects;

public final class PlayPauseFractionListener implements ValueAnimator.AnimatorUpdateListener {
    public final PlayPauseDrawable drawable;

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        PlayPauseDrawable drawable = this.drawable;
        Objects.requireNonNull(drawable);
        drawable.setFraction(valueAnimator.getAnimatedFraction());
    }

    public PlayPauseFractionListener(PlayPauseDrawable drawable) {
        this.drawable = drawable;
    }
}
