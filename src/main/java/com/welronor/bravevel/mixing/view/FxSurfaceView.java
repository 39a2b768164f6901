package com.welronor.bravevel.mixing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.ob.audip.R;

/**
 * The XY pad of the FX screens: a grid with a point at the effect's two values, x from left (0) to
 * right (1) and y from bottom (0) to top (1). The screen's touch listener moves the point; a fake
 * position is the centre shown, hollow, before the pad was touched.
 */
public class FxSurfaceView extends View {
    public final float[] position = {0.5f, 0.5f};
    public boolean fakePosition;
    /**
     * The touch's state as the screen passes it: 2 while the finger is on the pad.
     */
    public int touchState;
    public final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FxSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gridPaint.setColor(Color.GRAY);
        gridPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        pointPaint.setColor(getResources().getColor(R.color.colorAccent));
        pointPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    /**
     * Shows the effect's current values (the first two entries) as the point.
     */
    public void setCoordinates(float[] values) {
        position[0] = clamp(values[0]);
        position[1] = clamp(values[1]);
        fakePosition = false;
        invalidate();
    }

    /**
     * The point under the user's finger.
     */
    public void setTouchCoordinates(float[] values, int state) {
        touchState = state;
        setCoordinates(values);
    }

    /**
     * Back to the centre, untouched.
     */
    public void reset() {
        position[0] = 0.5f;
        position[1] = 0.5f;
        touchState = 0;
        invalidate();
    }

    public void setFakePosition(boolean fake) {
        fakePosition = fake;
        invalidate();
    }

    private static float clamp(float value) {
        return Math.max(0f, Math.min(1f, value));
    }

    @Override
    public void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        for (int i = 1; i < 4; i++) {
            canvas.drawLine(w * i / 4f, 0, w * i / 4f, h, gridPaint);
            canvas.drawLine(0, h * i / 4f, w, h * i / 4f, gridPaint);
        }
        float x = position[0] * w;
        float y = (1f - position[1]) * h;
        float radius = Math.min(w, h) / 16f;
        pointPaint.setStyle(fakePosition ? Paint.Style.STROKE : Paint.Style.FILL);
        canvas.drawCircle(x, y, radius, pointPaint);
    }
}
