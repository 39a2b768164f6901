/*
 * Hosts a PlayPauseDrawable in a view. It centres the drawable in a square inside the padding,
 * draws it on each pass, and animates it toward play or pause when setState is called.
 */
package com.welronor.musicplayer.customviews.playpause;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import ui.playpause.PlayPauseDrawable;

/**
 * Draws a PlayPauseDrawable and morphs it between the play triangle (fraction 0) and the pause bars
 * (fraction 1) when the state changes.
 */
public class PlayIconView extends View {
    /**
     * The drawable's fraction and animator are read directly by setState.
     */
    public final PlayPauseDrawable drawable;

    public PlayIconView(Context context) {
        this(context, null);
    }

    public PlayIconView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        drawable = new PlayPauseDrawable(context);
        // With this view as callback, the drawable's redraw requests reach this view while it
        // animates. verifyDrawable must accept it for those requests to count.
        drawable.setCallback(this);
    }

    /**
     * The drawable's animator runs 0 to 1 into the pause bars and is reversed back to the triangle.
     */
    public void setState(PlayPauseDrawable.PlayPauseState state) {
        float target = state == PlayPauseDrawable.PlayPauseState.PAUSE ? 1f : 0f;
        // If the icon already rests at the target, nothing is done, so repeated calls do not
        // restart the animation.
        if (drawable.fraction == target && !drawable.animator.isRunning()) {
            return;
        }
        // Any run in progress is stopped before heading the other way.
        drawable.animator.cancel();
        if (target == 1f) {
            drawable.animator.start();
        } else {
            drawable.animator.reverse();
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The side is the smaller inner dimension, and the square is centred in the other one. For
        // example, w=100 and h=60 with no padding gives side 60, left 20 and top 0.
        int side = Math.min(w - getPaddingLeft() - getPaddingRight(), h - getPaddingTop() - getPaddingBottom());
        int left = getPaddingLeft() + (w - getPaddingLeft() - getPaddingRight() - side) / 2;
        int top = getPaddingTop() + (h - getPaddingTop() - getPaddingBottom() - side) / 2;
        drawable.setBounds(left, top, left + side, top + side);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawable.draw(canvas);
    }

    @Override
    public boolean verifyDrawable(android.graphics.drawable.Drawable who) {
        // Accepting the drawable here lets its invalidation redraw this view.
        return who == drawable || super.verifyDrawable(who);
    }
}
