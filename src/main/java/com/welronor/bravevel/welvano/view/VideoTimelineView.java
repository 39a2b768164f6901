package com.welronor.bravevel.welvano.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A timeline with two handles over a waveform or a video: the part between them is the
 * selection, the rest is dimmed. Handle positions are fractions of the timeline, 0 to 1; the
 * delegate hears each drag (start, the moving handle's fraction, end). Positions set in code are
 * not reported back.
 */
public class VideoTimelineView extends View {

    /**
     * Hears a drag of the handles: its start, the new fraction of the handle that moves, its end.
     */
    public interface TimelineListener {
        void onLeftProgressChanged(float progress);

        void onDragStart();

        void onDragEnd();

        void onRightProgressChanged(float progress);
    }

    private float leftProgress = 0f;
    private float rightProgress = 1f;
    // The smallest distance between the handles, as a fraction of the timeline.
    private float minProgressDiff = 0f;
    // Without trimming the handles are hidden and can't be dragged.
    private boolean trimOn = true;
    private TimelineListener delegate;

    // The handle being dragged: 0 none, 1 left, 2 right.
    private int dragging = 0;
    private final Paint handlePaint = new Paint();
    private final Paint dimPaint = new Paint();
    private final float handleWidth;

    public VideoTimelineView(Context context) {
        this(context, null);
    }

    public VideoTimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handleWidth = 12 * context.getResources().getDisplayMetrics().density;
        handlePaint.setColor(Color.rgb(246, 131, 126));
        dimPaint.setColor(Color.argb(120, 0, 0, 0));
    }

    public void setDelegate(TimelineListener delegate) {
        this.delegate = delegate;
    }

    public void setTrimOn(boolean trimOn) {
        this.trimOn = trimOn;
        invalidate();
    }

    public void setMinProgressDiff(float minProgressDiff) {
        this.minProgressDiff = Math.max(0f, Math.min(1f, minProgressDiff));
    }

    // Both handles back to the ends.
    public void resetTimeline() {
        setSelection(0f, 1f);
    }

    public void setSelection(float left, float right) {
        leftProgress = clamp(left);
        rightProgress = Math.max(leftProgress, clamp(right));
        invalidate();
    }

    public void setLeftProgress(float progress) {
        setSelection(progress, rightProgress);
    }

    public void setRightProgress(float progress) {
        setSelection(leftProgress, progress);
    }

    private static float clamp(float value) {
        return value < 0f ? 0f : Math.min(value, 1f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int width = getWidth();
        if (!trimOn || !isEnabled() || width == 0) {
            return false;
        }
        float x = event.getX() / width;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer handle is taken.
                dragging = Math.abs(x - leftProgress) <= Math.abs(x - rightProgress) ? 1 : 2;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (delegate != null) {
                    delegate.onDragStart();
                }
                moveHandle(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging != 0) {
                    moveHandle(x);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging != 0) {
                    dragging = 0;
                    if (delegate != null) {
                        delegate.onDragEnd();
                    }
                }
                return true;
            default:
                return true;
        }
    }

    private void moveHandle(float x) {
        if (dragging == 1) {
            leftProgress = Math.max(0f, Math.min(x, rightProgress - minProgressDiff));
            if (delegate != null) {
                delegate.onLeftProgressChanged(leftProgress);
            }
        } else if (dragging == 2) {
            rightProgress = Math.min(1f, Math.max(x, leftProgress + minProgressDiff));
            if (delegate != null) {
                delegate.onRightProgressChanged(rightProgress);
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        float left = width * leftProgress;
        float right = width * rightProgress;
        canvas.drawRect(0, 0, left, height, dimPaint);
        canvas.drawRect(right, 0, width, height, dimPaint);
        if (trimOn) {
            canvas.drawRect(Math.max(0, left - handleWidth / 2), 0, Math.max(handleWidth, left + handleWidth / 2), height, handlePaint);
            canvas.drawRect(Math.min(width - handleWidth, right - handleWidth / 2), 0, Math.min(width, right + handleWidth / 2), height, handlePaint);
        }
    }
}
