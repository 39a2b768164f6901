package com.welronor.bravevel.magic.view.eqView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ob.audip.R;

/**
 * One vertical slider of the equalizer views: progress runs from 0 at the bottom to 1 at the
 * top, the part below the thumb is filled in the accent colour. The thumb is a square as wide as
 * the bar's inner width (width less the side paddings), and it travels from half a thumb below
 * the top to half a thumb above the bottom.
 */
public class ColorProgressBar extends View {

    /**
     * Called while the user drags the bar (isTempChange true) and once more when the finger is
     * lifted (isTempChange false). setProgress does not call it.
     */
    public interface OnColorChangeListener {
        void onColorChanged(ColorProgressBar view, boolean isTempChange, float progress);
    }

    private float progress = 0.5f;
    private OnColorChangeListener listener;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(Color.LTGRAY);
        fillPaint.setColor(getResources().getColor(R.color.colorAccent));
        thumbPaint.setColor(Color.DKGRAY);
    }

    public void setOnProgressChangedListener(OnColorChangeListener listener) {
        this.listener = listener;
    }

    /** Values outside 0..1 are clamped. */
    public void setProgress(float progress) {
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    private float thumbHalf() {
        return Math.max(0, getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
    }

    /** The thumb's centre in the parent's coordinates, as the equalizer view draws its path. */
    public float getThumbCenterY() {
        return getTop() + localThumbY();
    }

    private float localThumbY() {
        float half = thumbHalf();
        return half + (1f - progress) * Math.max(0, getHeight() - 2 * half);
    }

    @Override
    public void onDraw(Canvas canvas) {
        float half = thumbHalf();
        float centerX = getWidth() / 2f;
        float trackHalf = Math.max(1f, half / 3f);
        float thumbY = localThumbY();
        canvas.drawRect(centerX - trackHalf, half, centerX + trackHalf, getHeight() - half, trackPaint);
        canvas.drawRect(centerX - trackHalf, thumbY, centerX + trackHalf, getHeight() - half, fillPaint);
        canvas.drawRect(centerX - half, thumbY - half, centerX + half, thumbY + half, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            if (action == MotionEvent.ACTION_DOWN && getParent() != null) {
                // A scrolling parent must not take the drag away from the bar.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            float half = thumbHalf();
            float travel = getHeight() - 2 * half;
            if (travel > 0) {
                setProgress(1f - (event.getY() - half) / travel);
            }
            if (listener != null) {
                listener.onColorChanged(this, action != MotionEvent.ACTION_UP, progress);
            }
            return true;
        }
        return action == MotionEvent.ACTION_CANCEL;
    }
}
