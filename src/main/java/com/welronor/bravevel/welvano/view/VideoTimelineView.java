package com.welronor.bravevel.welvano.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.ob.audip.R;

import java.util.ArrayList;

/**
 * A strip of a video's frames with two handles that choose a range. The handles' places are
 * fractions (0 to 1) of the strip's width, which is the video's length: a touch at x puts the
 * nearer handle at x / width. A drag reports its start, each new place and its end to the
 * delegate; setLeftProgress / setRightProgress move a handle without a report.
 */
public class VideoTimelineView extends View {

    /** Told of the user's drags of the handles. */
    public interface TimelineListener {
        void onLeftProgressChanged(float progress);

        void onRightProgressChanged(float progress);

        void onDragStart();

        void onDragEnd();
    }

    public float leftProgress = 0f;
    public float rightProgress = 1f;
    /** The least gap between the handles, as a fraction. */
    public float minProgressDiff = 0f;
    public TimelineListener delegate;
    public String videoPath;
    public final ArrayList<Bitmap> frames = new ArrayList<>();
    public Thread frameLoader;
    public boolean pressedLeft;
    public boolean pressedRight;

    public final Paint framePaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    public final Paint backgroundPaint = new Paint();
    public final Paint outsidePaint = new Paint();
    public final Paint handlePaint = new Paint();
    public final float handleWidth;
    public final float touchRadius;

    public VideoTimelineView(Context context) {
        this(context, null);
    }

    public VideoTimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        handleWidth = 6 * density;
        touchRadius = 24 * density;
        backgroundPaint.setColor(ContextCompat.getColor(context, R.color.timeline_frames));
        outsidePaint.setColor(ContextCompat.getColor(context, R.color.timeline_outside));
        handlePaint.setColor(ContextCompat.getColor(context, R.color.timeline_handle));
    }

    public void setDelegate(TimelineListener delegate) {
        this.delegate = delegate;
    }

    public void setMinProgressDiff(float minProgressDiff) {
        this.minProgressDiff = minProgressDiff;
    }

    public void setLeftProgress(float progress) {
        leftProgress = Math.max(0f, Math.min(progress, rightProgress));
        invalidate();
    }

    public void setRightProgress(float progress) {
        rightProgress = Math.min(1f, Math.max(progress, leftProgress));
        invalidate();
    }

    /** The video whose frames the strip shows; they are read once the strip has its size. */
    public void setVideoPath(String path) {
        videoPath = path;
        clearFrames();
        if (getWidth() > 0 && getHeight() > 0) {
            loadFrames(getWidth(), getHeight());
        }
    }

    public void clearFrames() {
        if (frameLoader != null) {
            frameLoader.interrupt();
            frameLoader = null;
        }
        synchronized (frames) {
            frames.clear();
        }
        invalidate();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (videoPath != null && w > 0 && h > 0 && (w != oldw || h != oldh)) {
            clearFrames();
            loadFrames(w, h);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        clearFrames();
        super.onDetachedFromWindow();
    }

    /** Square frames across the width, each taken at its place in the video, read in the background. */
    public void loadFrames(int width, int height) {
        final String path = videoPath;
        final int count = Math.max(1, (int) Math.ceil(width / (float) height));
        frameLoader = new Thread(() -> {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(path);
                String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                long durationUs = duration == null ? 0 : Long.parseLong(duration) * 1000L;
                for (int i = 0; i < count && !Thread.currentThread().isInterrupted(); i++) {
                    Bitmap frame = retriever.getFrameAtTime(durationUs * i / count, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                    if (frame == null) {
                        break;
                    }
                    Bitmap scaled = Bitmap.createScaledBitmap(frame, height, height, true);
                    synchronized (frames) {
                        if (Thread.currentThread().isInterrupted()) {
                            break;
                        }
                        frames.add(scaled);
                    }
                    postInvalidate();
                }
            } catch (Throwable ignored) {
                // no frames: the strip stays plain
            } finally {
                try {
                    retriever.release();
                } catch (Throwable ignored) {
                }
            }
        });
        frameLoader.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getWidth() == 0) {
            return false;
        }
        float x = event.getX();
        float progress = Math.max(0f, Math.min(1f, x / getWidth()));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                float leftX = leftProgress * getWidth();
                float rightX = rightProgress * getWidth();
                float toLeft = Math.abs(x - leftX);
                float toRight = Math.abs(x - rightX);
                // the nearer handle; on a tie the one the finger is outside of the range on
                if (toLeft <= touchRadius && (toLeft < toRight || (toLeft == toRight && x <= leftX))) {
                    pressedLeft = true;
                } else if (toRight <= touchRadius) {
                    pressedRight = true;
                } else {
                    return false;
                }
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (delegate != null) {
                    delegate.onDragStart();
                }
                return true;
            }
            case MotionEvent.ACTION_MOVE:
                if (pressedLeft) {
                    float value = Math.max(0f, Math.min(progress, rightProgress - minProgressDiff));
                    if (value != leftProgress) {
                        leftProgress = value;
                        if (delegate != null) {
                            delegate.onLeftProgressChanged(value);
                        }
                        invalidate();
                    }
                    return true;
                } else if (pressedRight) {
                    float value = Math.min(1f, Math.max(progress, leftProgress + minProgressDiff));
                    if (value != rightProgress) {
                        rightProgress = value;
                        if (delegate != null) {
                            delegate.onRightProgressChanged(value);
                        }
                        invalidate();
                    }
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pressedLeft || pressedRight) {
                    pressedLeft = false;
                    pressedRight = false;
                    if (delegate != null) {
                        delegate.onDragEnd();
                    }
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        canvas.drawRect(0, 0, width, height, backgroundPaint);
        synchronized (frames) {
            Rect target = new Rect();
            for (int i = 0; i < frames.size(); i++) {
                target.set(i * height, 0, (i + 1) * height, height);
                canvas.drawBitmap(frames.get(i), null, target, framePaint);
            }
        }
        float leftX = leftProgress * width;
        float rightX = rightProgress * width;
        canvas.drawRect(0, 0, leftX, height, outsidePaint);
        canvas.drawRect(rightX, 0, width, height, outsidePaint);
        // the handles stay inside the strip at its ends
        float leftHandle = Math.max(0f, Math.min(leftX - handleWidth / 2, width - handleWidth));
        float rightHandle = Math.max(0f, Math.min(rightX - handleWidth / 2, width - handleWidth));
        canvas.drawRect(leftHandle, 0, leftHandle + handleWidth, height, handlePaint);
        canvas.drawRect(rightHandle, 0, rightHandle + handleWidth, height, handlePaint);
        float border = handleWidth / 3;
        canvas.drawRect(leftX, 0, rightX, border, handlePaint);
        canvas.drawRect(leftX, height - border, rightX, height, handlePaint);
    }
}
