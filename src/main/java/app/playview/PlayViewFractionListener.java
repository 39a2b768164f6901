/*
 * Animator listener that copies the animation's progress, from 0 to 1, into the play view's
 * fraction field and calls invalidate, so the view redraws each frame with the new value.
 */
package app.playview;

import android.animation.ValueAnimator;

import com.welronor.bravevel.mixing.view.ENPlayView;

import java.util.Objects;

public final class PlayViewFractionListener implements ValueAnimator.AnimatorUpdateListener {
    public final ENPlayView view;

    public PlayViewFractionListener(ENPlayView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        ENPlayView view = this.view;
        Objects.requireNonNull(view);
        view.fraction = animation.getAnimatedFraction();
        view.invalidate();
    }
}
