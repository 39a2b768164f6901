/*
 * Draws a stroked 300-degree arc with a two-line arrow head centred in the view. startRecording's
 * counterpart here, startRefresh, runs a 600 ms ValueAnimator from 0 to 1, with
 * RefreshAnimatorUpdateListener receiving each frame. onDraw rotates the whole drawing by 360
 * times animationFraction, so a fraction of 0.25 shows it a quarter turn round.
 */
package com.welronor.bravevel.fensaria;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.fensaria.listeners.RefreshAnimatorUpdateListener;

/**
 * A reset button drawn as a circular arrow that turns once when pressed (startRefresh).
 */
public class ENRefreshView extends View {
    public static final long DURATION = 600;
    public float animationFraction;
    /**
     * Stroke width is 3 dp, scaled by the display density in the constructor, with round caps.
     */
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF arc = new RectF();
    public ValueAnimator animator;

    public ENRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.DKGRAY);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void startRefresh() {
        // A running turn is cancelled first, so two animators never drive animationFraction at
        // once.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new RefreshAnimatorUpdateListener(this));
        animator.start();
    }

    @Override
    public void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        // The arc fits the middle half of the smaller side. For example, a 100 by 80 view gives
        // size 80, inset 20 and a 40-pixel-wide arc round the centre.
        float inset = size / 4f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        arc.set(cx - size / 2f + inset, cy - size / 2f + inset, cx + size / 2f - inset, cy + size / 2f - inset);
        canvas.save();
        canvas.rotate(360f * animationFraction, cx, cy);
        // The arc starts at -60 degrees and sweeps 300 clockwise, leaving a gap at the top between
        // -120 and -60.
        canvas.drawArc(arc, -60f, 300f, false, paint);
        // The arrow head at the arc's end.
        float r = arc.width() / 2f;
        // The head sits on the arc at its start angle of -60 degrees, at radius r from the centre.
        float ex = cx + r * (float) Math.cos(Math.toRadians(-60));
        float ey = cy + r * (float) Math.sin(Math.toRadians(-60));
        canvas.drawLine(ex, ey, ex - inset / 2f, ey - inset / 3f, paint);
        canvas.drawLine(ex, ey, ex + inset / 6f, ey - inset / 2f, paint);
        canvas.restore();
    }
}
