/*
 * Behaves like PlayPauseFractionListener and is used by the Context constructor. Each animator
 * frame passes getAnimatedFraction to the drawable's setFraction, which throws for values outside
 * 0 to 1 and redraws the icon.
 */
package ui.playpause;

import android.animation.ValueAnimator;

import java.util.Objects;

public final class PlayPauseFractionListenerImpl implements ValueAnimator.AnimatorUpdateListener {
    public final PlayPauseDrawable drawable;

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        PlayPauseDrawable drawable = this.drawable;
        Objects.requireNonNull(drawable);
        drawable.setFraction(valueAnimator.getAnimatedFraction());
    }

    public PlayPauseFractionListenerImpl(PlayPauseDrawable drawable) {
        this.drawable = drawable;
    }
}
