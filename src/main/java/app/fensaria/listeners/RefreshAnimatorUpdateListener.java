/*
 * Copies each frame's animated fraction into the refresh view and requests a redraw, so the view
 * can draw whatever state that fraction describes on every animation tick.
 */
package app.fensaria.listeners;

import android.animation.ValueAnimator;

import com.welronor.bravevel.fensaria.ENRefreshView;

public final class RefreshAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ENRefreshView refreshView;

    public RefreshAnimatorUpdateListener(ENRefreshView refreshView) {
        this.refreshView = refreshView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        refreshView.animationFraction = animation.getAnimatedFraction();
        refreshView.invalidate();
    }
}
