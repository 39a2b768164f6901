package com.welronor.bravevel.musicplayer.queueFragment;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * The "now playing" bars of a queue row: three bars that rise and fall while it animates and stand
 * still once stopped. Clearing animationStopped and invalidating starts it again.
 */
public class CustomPlayingIndicator extends View {
    public boolean animationStopped;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CustomPlayingIndicator(Context context) {
        this(context, null);
    }

    public CustomPlayingIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    public void setDrawColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void stopAnimation() {
        animationStopped = true;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float barWidth = getWidth() / 5.0f;
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i < 3; i++) {
            // a still indicator shows bars of 1/3, 2/3 and 1/2 of the height
            float share = animationStopped ? new float[]{0.33f, 0.66f, 0.5f}[i]
                    : 0.2f + 0.8f * (float) Math.abs(Math.sin(time / (300.0 + 90 * i) + i));
            float left = barWidth * (2 * i);
            canvas.drawRect(left, getHeight() * (1 - share), left + barWidth, getHeight(), paint);
        }
        if (!animationStopped) {
            postInvalidateOnAnimation();
        }
    }
}
