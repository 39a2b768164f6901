/*
 * Draws a progress ring over the frame's children. setProgress clamps and stores the value, then
 * requests a redraw, and dispatchDraw paints the arc after the children so the ring sits on top.
 */
package com.welronor.bravevel.musicplayer.play_widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A play view with a round progress track drawn around its content; progress runs from 0 to 1.
 */
public class PlayLayout extends FrameLayout {
    public float progress;
    public final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF bounds = new RectF();

    public PlayLayout(Context context) {
        this(context, null);
    }

    public PlayLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
        progressPaint.setColor(Color.WHITE);
    }

    public void setProgress(float progress) {
        // Out-of-range values are pinned: 1.4 becomes 1.0 (a full ring) and -0.2 becomes 0 (no
        // arc).
        this.progress = Math.max(0.0f, Math.min(1.0f, progress));
        invalidate();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // A stroke is centred on the oval's edge, so insetting by half its width keeps the whole
        // ring inside the view.
        float inset = progressPaint.getStrokeWidth() / 2;
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // The arc starts at -90 degrees (the top) and sweeps clockwise, so progress 0.25 gives a
        // 90-degree quarter ring.
        canvas.drawArc(bounds, -90, 360 * progress, false, progressPaint);
    }
}
