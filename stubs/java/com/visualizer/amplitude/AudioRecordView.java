package com.visualizer.amplitude;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

// Stand-in for the AudioRecordView library's live amplitude view (not served from Maven Central): a
// small working view; each update(amplitude) adds a bar at the right, older bars move left and drop
// off; recreate() clears them.
public class AudioRecordView extends View {

    private static final String LOG_TAG = "AudioRecordView";
    /** The largest amplitude MediaRecorder/AudioRecord report (16-bit). */
    private static final float MAX_AMPLITUDE = 32767f;

    private final Paint chunkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Float> chunkHeights = new ArrayList<>();
    private final float chunkWidth;
    private final float chunkSpace;
    private final float chunkMinHeight;

    public AudioRecordView(Context context) {
        this(context, null);
    }

    public AudioRecordView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioRecordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        chunkWidth = 2f * density;
        chunkSpace = 1f * density;
        chunkMinHeight = 3f * density;
        chunkPaint.setColor(Color.RED);
        chunkPaint.setStrokeWidth(chunkWidth);
        chunkPaint.setStrokeCap(Paint.Cap.BUTT);
    }

    /** Adds one bar for this amplitude (0..32767) and redraws. */
    public void update(int amplitude) {
        if (getHeight() == 0) {
            Log.w(LOG_TAG, "You must call the update fun when the view is displayed");
            return;
        }
        float scaled = Math.min(Math.abs(amplitude), MAX_AMPLITUDE) / MAX_AMPLITUDE * getHeight();
        chunkHeights.add(Math.max(scaled, chunkMinHeight));
        int maxChunks = (int) (getWidth() / (chunkWidth + chunkSpace)) + 1;
        while (chunkHeights.size() > maxChunks) {
            chunkHeights.remove(0);
        }
        invalidate();
    }

    /** Clears the bars. */
    public void recreate() {
        chunkHeights.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        float x = getWidth() - chunkWidth / 2f;
        for (int i = chunkHeights.size() - 1; i >= 0 && x >= 0; i--) {
            float half = chunkHeights.get(i) / 2f;
            canvas.drawLine(x, centerY - half, x, centerY + half, chunkPaint);
            x -= chunkWidth + chunkSpace;
        }
    }
}
