package com.welronor.bravevel.trim;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.util.MediaUtils;

/**
 * The time scale under a waveform: a base line with ticks and their times. The full scale runs
 * from 0 to the song's length; a zoomed one from the start to the end of the range it shows.
 */
public class AudioScale extends View {

    // The times at the left and right edges, in milliseconds.
    private long scaleStart;
    private long scaleEnd;
    private final Paint linePaint = new Paint();
    private final Paint textPaint = new Paint();

    public AudioScale(Context context) {
        this(context, null);
    }

    public AudioScale(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        linePaint.setColor(Color.rgb(169, 169, 169));
        linePaint.setStrokeWidth(density);
        textPaint.setColor(Color.rgb(169, 169, 169));
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(10 * density);
    }

    /**
     * length is the time the scale spans; zoomed, it shows start to end, else 0 to length.
     */
    public void setScale(long length, long start, long end, boolean zoomed) {
        scaleStart = zoomed ? start : 0;
        scaleEnd = zoomed ? end : length;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        long span = scaleEnd - scaleStart;
        canvas.drawLine(0, 1, width, 1, linePaint);
        if (span <= 0 || width == 0) {
            return;
        }
        // Five labelled ticks with four short ones between each two.
        int parts = 20;
        for (int i = 0; i <= parts; i++) {
            float x = Math.min(width - 1, width * (float) i / parts);
            boolean labelled = i % 5 == 0;
            canvas.drawLine(x, 1, x, labelled ? height / 2f : height / 4f, linePaint);
            if (labelled) {
                String label = MediaUtils.formatDurationLong(scaleStart + span * i / parts);
                float textWidth = textPaint.measureText(label);
                float textX = Math.max(0, Math.min(x - textWidth / 2, width - textWidth));
                canvas.drawText(label, textX, height - 2, textPaint);
            }
        }
    }
}
