package com.welronor.bravevel.mixing.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.playview.PlayViewFractionListener;
import app.playview.ReversePlayViewFractionListener;
import ui.playpause.PlayPauseDrawable;

/**
 * A round play/pause icon that morphs between the two: fraction 0 is the play triangle, 1 the
 * pause bars.
 */
public class ENPlayView extends View {
    public static final long DURATION = 300;
    public float fraction;
    public final PlayPauseDrawable icon = new PlayPauseDrawable();
    public final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public ValueAnimator animator;

    public ENPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        icon.paint.setColor(Color.DKGRAY);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setColor(Color.DKGRAY);
        circlePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /**
     * Morphs to the play triangle (the player is paused).
     */
    public void showPlay() {
        animate(new ReversePlayViewFractionListener(this));
    }

    /**
     * Morphs to the pause bars (the player is playing).
     */
    public void showPause() {
        animate(new PlayViewFractionListener(this));
    }

    private void animate(ValueAnimator.AnimatorUpdateListener listener) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.addUpdateListener(listener);
        animator.start();
    }

    @Override
    public void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        canvas.drawCircle(cx, cy, size / 2f - circlePaint.getStrokeWidth(), circlePaint);
        // The icon's shapes are laid out from its bounds' origin, so it is drawn at (0, 0) of a
        // canvas moved to its place.
        int half = (int) (size / 5f);
        icon.setBounds(0, 0, 2 * half, 2 * half);
        icon.setFraction(Math.max(0f, Math.min(1f, fraction)));
        canvas.save();
        canvas.translate(cx - half, cy - half);
        icon.draw(canvas);
        canvas.restore();
    }
}
