package com.welronor.bravevel.timepicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;

import java.util.ArrayList;

/**
 * A wheel of text entries (the hours, minutes or seconds of RangePickerDialog): the entry in the
 * middle is the current one; a drag or fling turns the wheel and it settles on the nearest entry.
 * In recycle mode the wheel wraps around from the last entry to the first.
 */
public class EasyPickerView extends View {

    /** Entries shown at once: the current one and two above and below it. */
    public static final int VISIBLE_ITEMS = 5;

    public final ArrayList<String> dataList = new ArrayList<>();
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Scroller scroller;
    public VelocityTracker velocityTracker;
    public OnScrollChangedListener onScrollChangedListener;
    public boolean recycleMode;
    public int curIndex;
    /** How far the wheel is turned from curIndex, in pixels; positive moves the entries down. */
    public int offsetY;
    public int lastScrollY;
    public float lastTouchY;
    public float textSize;

    public EasyPickerView(Context context) {
        this(context, null);
    }

    public EasyPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        textSize = 20 * getResources().getDisplayMetrics().scaledDensity;
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(textSize);
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        onScrollChangedListener = listener;
    }

    public void setRecycleMode(boolean recycleMode) {
        this.recycleMode = recycleMode;
        invalidate();
    }

    /**
     * Shows a new list, starting again at its first entry, and reports it through onDataChanged.
     */
    public void setDataList(ArrayList<String> list) {
        scroller.forceFinished(true);
        dataList.clear();
        dataList.addAll(list);
        curIndex = 0;
        offsetY = 0;
        invalidate();
        if (onScrollChangedListener != null && !dataList.isEmpty()) {
            onScrollChangedListener.onDataChanged(curIndex, new ArrayList<>(dataList));
        }
    }

    public int getCurIndex() {
        return curIndex;
    }

    public int itemHeight() {
        return Math.max(1, getHeight() > 0 ? getHeight() / VISIBLE_ITEMS : (int) (textSize * 2));
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wantedHeight = (int) (textSize * 2) * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        int wantedWidth = (int) (textSize * 3) + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec), resolveSize(wantedHeight, heightMeasureSpec));
    }

    @Override
    public void onDraw(Canvas canvas) {
        int size = dataList.size();
        if (size == 0) return;
        int itemHeight = itemHeight();
        float centreY = getHeight() / 2f;
        float baseline = -(textPaint.ascent() + textPaint.descent()) / 2f;
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = curIndex + i;
            if (recycleMode) {
                index = ((index % size) + size) % size;
            } else if (index < 0 || index >= size) {
                continue;
            }
            float y = centreY + i * itemHeight + offsetY;
            // the middle entry is drawn full, the others fade with their distance from it
            float distance = Math.min(1f, Math.abs(y - centreY) / (itemHeight * (VISIBLE_ITEMS / 2f)));
            textPaint.setColor(i == 0 && offsetY == 0 ? Color.BLACK : Color.GRAY);
            textPaint.setAlpha((int) (255 * (1f - 0.7f * distance)));
            canvas.drawText(dataList.get(index), getWidth() / 2f, y + baseline, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dataList.isEmpty()) return false;
        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastTouchY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveBy((int) (event.getY() - lastTouchY));
                lastTouchY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                int velocity = (int) velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                lastScrollY = 0;
                if (Math.abs(velocity) > 300) {
                    scroller.fling(0, 0, 0, velocity, 0, 0, -itemHeight() * dataList.size(), itemHeight() * dataList.size());
                    // the fling ends on an entry
                    int distance = scroller.getFinalY();
                    scroller.setFinalY(Math.round((float) (distance + offsetY) / itemHeight()) * itemHeight() - offsetY);
                } else {
                    settle();
                }
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Turns the wheel by dy pixels; each whole entry passed moves curIndex (reported through
     * onScrollChanged). Without recycle mode the wheel stops at the first and last entries.
     */
    public void moveBy(int dy) {
        int size = dataList.size();
        int itemHeight = itemHeight();
        offsetY += dy;
        // strictly past half an entry: at exactly half, the next entry would be exactly half away too
        while (offsetY > itemHeight / 2f || offsetY < -itemHeight / 2f) {
            int step = offsetY > 0 ? -1 : 1;
            int next = curIndex + step;
            if (recycleMode) {
                next = ((next % size) + size) % size;
            } else if (next < 0 || next >= size) {
                offsetY = step < 0 ? Math.min(offsetY, itemHeight / 2 - 1) : Math.max(offsetY, -itemHeight / 2 + 1);
                break;
            }
            curIndex = next;
            offsetY += step * itemHeight;
            if (onScrollChangedListener != null) onScrollChangedListener.onScrollChanged(curIndex);
        }
        invalidate();
    }

    /** Brings the current entry back to the middle. */
    public void settle() {
        if (offsetY != 0) {
            lastScrollY = 0;
            scroller.startScroll(0, 0, 0, -offsetY, 200);
            invalidate();
        } else if (onScrollChangedListener != null) {
            onScrollChangedListener.onScrollFinished(curIndex);
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            moveBy(scroller.getCurrY() - lastScrollY);
            lastScrollY = scroller.getCurrY();
            if (scroller.isFinished()) {
                settle();
            }
            invalidate();
        }
    }

    public interface OnScrollChangedListener {
        void onScrollChanged(int curIndex);

        void onScrollFinished(int curIndex);

        void onDataChanged(int curIndex, ArrayList<String> dataList);
    }
}
