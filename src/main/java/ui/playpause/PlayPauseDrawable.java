/*
 * Draws a play/pause icon as two four-corner shapes whose corners move between a start set and an
 * end set. onBoundsChange computes those corner arrays from the bounds. setFraction stores a
 * progress value from 0 to 1 and derives the PLAY or PAUSE state. draw builds each shape's corners
 * from that progress through drawMorphedPath. A 200 ms ValueAnimator, through the listener
 * classes, feeds setFraction.
 */
package ui.playpause;

import app.text.StringHelper;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.ob.audip.R;

public class PlayPauseDrawable extends Drawable  {
    public enum PlayPauseState {
        PLAY,
        PAUSE
    }

    public interface StateListener {
        void onStateChanged(PlayPauseState playPauseState);
    }

    public static final TimeInterpolator INTERPOLATOR = new AccelerateDecelerateInterpolator();
    public float[] firstPathStart;
    public float[] firstPathEnd;
    public float[] secondPathStart;
    public float[] secondPathEnd;
    public final ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
    /**
     * Flag 1 is Paint.ANTI_ALIAS_FLAG.
     */
    public final Paint paint = new Paint(1);
    public final Path topPath = new Path();
    public final Path bottomPath = new Path();
    public PlayPauseState state = PlayPauseState.PLAY;
    public StateListener stateListener = null;
    public boolean visible = true;
    public float fraction = 0.0f;
    /**
     * One eight-entry buffer holding four x,y pairs, shared by every instance and reused by each
     * drawMorphedPath call, so drawing allocates no array.
     */
    public static final float[] TEMP_POINTS = new float[8];

    public PlayPauseDrawable() {
        // -1 is opaque white, 0xFFFFFFFF.
        this.paint.setColor(-1);
        this.animator.setInterpolator(INTERPOLATOR);
        this.animator.setDuration(200L);
        ValueAnimator valueAnimator = this.animator;
        valueAnimator.addUpdateListener(new PlayPauseFractionListener(this));
    }

    public PlayPauseDrawable(Context context) {
        this.paint.setColor(-1);

        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        // Looks up the theme's colorOnBackground; if that gives no usable color resource, the
        // catch keeps white.
        theme.resolveAttribute(R.attr.colorOnBackground, typedValue, true);

        try {
            this.paint.setColor(androidx.core.content.ContextCompat.getColor(context, typedValue.resourceId));
        } catch (Throwable e) {
            // keep the default color
        }
        this.animator.setInterpolator(INTERPOLATOR);
        this.animator.setDuration(200L);
        this.animator.addUpdateListener(new PlayPauseFractionListenerImpl(this));
    }

    public final void drawMorphedPath(Canvas canvas, float f, float[] fArr, float[] fArr2, Path path, Paint paint) {
        float[] fArr3 = TEMP_POINTS;
        // Both arrays must hold exactly as many values as TEMP_POINTS, eight, or this throws.
        if (fArr.length != fArr2.length || fArr3.length != fArr.length) {
            throw new IllegalStateException("Paths should be of the same size");
        }
        int length = fArr.length;
        for (int i = 0; i < length; i++) {
            float f2 = fArr[i];
            // Each coordinate comes from StringHelper.scaleAndOffset applied to the end value, the
            // start value and the fraction.
            fArr3[i] = StringHelper.scaleAndOffset(fArr2[i], f2, f, f2);
        }
        float[] fArr4 = TEMP_POINTS;
        if (!path.isEmpty()) {
            // Clearing the reused Path keeps corners from earlier frames out of this one.
            path.rewind();
        }
        path.moveTo(fArr4[0], fArr4[1]);
        path.lineTo(fArr4[2], fArr4[3]);
        path.lineTo(fArr4[4], fArr4[5]);
        path.lineTo(fArr4[6], fArr4[7]);
        canvas.drawPath(path, paint);
    }

    public final float getCenterX() {
        return getBounds().exactCenterX();
    }

    public final int getBoundsHeight() {
        return getBounds().height();
    }

    public final int getBoundsWidth() {
        return getBounds().width();
    }

    @Override // android.graphics.drawable.Drawable
    public void draw(Canvas canvas) {
        if (!this.visible) {
            return;
        }
        // The corner arrays are null until the first onBoundsChange, so bounds must be set before
        // the first draw.
        drawMorphedPath(canvas, this.fraction, this.secondPathStart, this.secondPathEnd, this.topPath, this.paint);
        drawMorphedPath(canvas, this.fraction, this.firstPathStart, this.firstPathEnd, this.bottomPath, this.paint);
    }

    @Override // android.graphics.drawable.Drawable
    public int getOpacity() {
        // -2 is PixelFormat.TRANSLUCENT, since the icon leaves parts of its bounds uncovered.
        return -2;
    }

    @Override // android.graphics.drawable.Drawable
    public void setAlpha(int i) {
        this.paint.setAlpha(i);
        invalidateSelf();
    }

    @Override // android.graphics.drawable.Drawable
    public void setColorFilter(ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    public void setFraction(float f) {
        if (f < 0.0f || f > 1.0f) {
            throw new IllegalStateException("Fraction should be in a range of 0F..1F");
        }
        this.fraction = f;
        // Below 0.5 gives PLAY, and 0.5 or above gives PAUSE; e.g. 0.3 gives PLAY and 0.5 gives
        // PAUSE.
        PlayPauseState playPauseState = (f > 0.5f ? 1 : (f == 0.5f ? 0 : -1)) < 0 ? PlayPauseState.PLAY : PlayPauseState.PAUSE;
        StateListener stateListener = this.stateListener;
        // The listener hears only changes of state, not every frame.
        if (stateListener != null && this.state != playPauseState) {
            stateListener.onStateChanged(playPauseState);
        }
        this.state = playPauseState;
        invalidateSelf();
    }

    @Override // android.graphics.drawable.Drawable
    public void onBoundsChange(Rect rect) {
        super.onBoundsChange(rect);
        // Example for bounds 0,0 to 90,60: this start shape is (0,0) (45,15) (45,45) (0,60), the
        // left half of a triangle. The end shape is the bar (0,0) (30,0) (30,60) (0,60).
        this.firstPathStart = new float[]{0.0f, 0.0f, getCenterX(), getBoundsHeight() * 0.25f, getCenterX(), getBoundsHeight() * 0.75f, 0.0f, getBoundsHeight()};
        this.firstPathEnd = new float[]{0.0f, 0.0f, getBoundsWidth() / 3.0f, 0.0f, getBoundsWidth() / 3.0f, getBoundsHeight(), 0.0f, getBoundsHeight()};
        // For the same bounds, the start is (45,15) (90,30) (90,30) (45,45), the right half with
        // its tip point repeated. The end is the bar (60,0) (90,0) (90,60) (60,60).
        this.secondPathStart = new float[]{getCenterX(), getBoundsHeight() * 0.25f, getBoundsWidth(), getBounds().exactCenterY(), getBoundsWidth(), getBounds().exactCenterY(), getCenterX(), getBoundsHeight() * 0.75f};
        this.secondPathEnd = new float[]{(getBoundsWidth() * 2) / 3.0f, 0.0f, getBoundsWidth(), 0.0f, getBoundsWidth(), getBoundsHeight(), (getBoundsWidth() * 2) / 3.0f, getBoundsHeight()};
    }
}
