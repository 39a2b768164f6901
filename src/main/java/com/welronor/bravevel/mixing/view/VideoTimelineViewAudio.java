package com.welronor.bravevel.mixing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.welronor.bravevel.welvano.view.VideoTimelineView;

/**
 * The range bar of an audio track: the video timeline's two handles (fractions 0 to 1 of the
 * track's length, reported to the delegate, VideoTimelineView.TimelineListener) over a plain strip
 * in place of the video's frames.
 */
public class VideoTimelineViewAudio extends VideoTimelineView {

    public VideoTimelineViewAudio(Context context) {
        super(context);
    }

    public VideoTimelineViewAudio(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), backgroundPaint);
        super.onDraw(canvas);
    }
}
