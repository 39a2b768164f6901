/*
 * Mirror of the forward listener: it writes one minus the animated fraction into the play view and
 * invalidates it, so the drawn state runs from 1 back to 0. For example, progress 0.25 gives 0.75.
 */
package app.playview;

import android.animation.ValueAnimator;

import com.welronor.bravevel.mixing.view.ENPlayView;

import java.util.Objects;

public final class ReversePlayViewFractionListener implements ValueAnimator.AnimatorUpdateListener {
    public final ENPlayView view;

    public ReversePlayViewFractionListener(ENPlayView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        ENPlayView view = this.view;
        Objects.requireNonNull(view);
        view.fraction = 1f - animation.getAnimatedFraction();
        view.invalidate();
    }
}
