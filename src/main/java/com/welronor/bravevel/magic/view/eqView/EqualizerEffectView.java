/*
 * Draws a three-band equalizer made of three ColorProgressBar sliders, a curve through their thumb
 * centres, dashed grid rows and band and scale labels. onLayout positions the bars by hand, fills
 * linePoints, textX and textY, then builds the curve with updatePath. Each slider change rebuilds
 * the curve before forwarding the event to progressListener. dispatchDraw paints the grid, labels
 * and curve under the child bars.
 */
package com.welronor.bravevel.magic.view.eqView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ob.audip.R;

import app.util2.DialogUtils;
import app.util.MediaUtils;

public class EqualizerEffectView extends ViewGroup implements ColorProgressBar.OnColorChangeListener {

    /**
     * updatePath fills this with one string per band.
     */
    public final String[] values = new String[3];
    public final String[] labels = {
            "BASS(Low)",
            "MID",
            "TREBLE(High)"
    };
    public Paint textPaint;
    public Paint accentPaint;
    public final Path path = new Path();
    public ColorProgressBar.OnColorChangeListener progressListener;
    public ColorProgressBar[] bars = new ColorProgressBar[3];
    /**
     * Holds 6 dashes of 4 coordinates (x0, y0, x1, y1) for each of 3 rows, 72 floats in all. Row i
     * starts at index i*24.
     */
    public float[] linePoints = new float[6 * 4 * 3];
    public Paint strokePaint;

    public float[] textY = new float[3];
    /**
     * Holds one x per band label plus a last slot for the shared x of the +6, 0 and -40 scale
     * labels.
     */
    public float[] textX = new float[labels.length + 1];

    public EqualizerEffectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.BLACK);
        // 12sp is converted to pixels so the labels follow the user's font scale.
        int textSize =
                (int)
                        TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_SP,
                                12f,
                                getContext().getResources().getDisplayMetrics());
        textPaint.setTextSize(textSize);

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setColor(Color.RED);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(MediaUtils.dpToPixels(1.5f, getContext()));

        accentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        accentPaint.setColor(getResources().getColor(R.color.colorAccent));
        accentPaint.setStyle(Paint.Style.STROKE);
        accentPaint.setStrokeWidth(MediaUtils.dpToPixels(3f, getContext()));

        LayoutInflater inflater = LayoutInflater.from(context);
        for (int i = 0; i < 3; i++) {
            // Inflated with no parent, so each bar's size comes only from onLayout. The tag stores
            // the band index 0 to 2.
            bars[i] = (ColorProgressBar) inflater.inflate(R.layout.equalizer_single_bar, null);
            bars[i].setTag(i);
            bars[i].setOnProgressChangedListener(this);
            addView(bars[i]);
        }
    }

    @Override
    public void onColorChanged(ColorProgressBar view, boolean fromUser, float percentage) {
        // Before the first layout, width and height are 0, so updatePath does nothing.
        updatePath(getWidth(), getHeight());
        if (progressListener != null) {
            progressListener.onColorChanged(view, fromUser, percentage);
        }
    }

    public final void updatePath(int w, int h) {
        if (w > 0 && h > 0) {
            path.reset();
            for (int i = 0; i < 3; i++) {
                if (i == 0) {
                    // The curve starts at the left edge at the first thumb's height, passes
                    // through each bar's horizontal centre, and ends at the right edge at the last
                    // thumb's height.
                    path.moveTo(0, bars[i].getThumbCenterY());
                }
                // Maps progress p to (p*2-1)*maxDb, truncates it to int, then divides by 100 in
                // integer arithmetic.
                values[i] = String.valueOf((int) ((bars[i].getProgress() * 2f - 1f) * maxDb) / 100);
               int x = (bars[i].getLeft() + bars[i].getRight()) / 2;
                path.lineTo(x, bars[i].getThumbCenterY());
            }
            path.lineTo(w, bars[bars.length - 1].getThumbCenterY());
            // postInvalidate queues a redraw and works from any thread.
            postInvalidate();
        }
    }

    private final float maxDb = 1.0f;

    /**
     * Bars are set in bass, mid, treble order to match labels.
     */
    public void setProgresses(float bassProgress, float midProgress, float trebleProgress) {
        bars[0].setProgress((bassProgress));
        bars[1].setProgress((midProgress));
        bars[2].setProgress((trebleProgress));
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        canvas.drawLines(linePoints, strokePaint);
        for (int i = 0; i < labels.length; i++) {
            String label = labels[i];
            float x = textX[i];
            // All band labels share one baseline, 20dp below the lowest scale row.
            float y = textY[labels.length - 1] + MediaUtils.dpToPixels(20, getContext());
            canvas.drawText(label, x, y, textPaint);
        }
        canvas.drawText("+6", textX[textX.length - 1], textY[0] - MediaUtils.dpToPixels(10, getContext()), textPaint);
        canvas.drawText("0", textX[textX.length - 1], textY[1] - MediaUtils.dpToPixels(10, getContext()), textPaint);
        canvas.drawText("-40", textX[textX.length - 1], textY[2] - MediaUtils.dpToPixels(10, getContext()), textPaint);
        canvas.drawPath(path, accentPaint);
        // Children are drawn last, so the bars appear on top of the grid, text and curve.
        super.dispatchDraw(canvas);
    }

    public double[] getProgress() {
        // Returns values in bass, mid, treble order, widened to double.
        return new double[]{bars[0].getProgress(), bars[1].getProgress(), bars[2].getProgress()};
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        final int width = r - l;
        final int height = b - t;
        final int barWidth = MediaUtils.dpToPx(30f, getContext());
        // The spare width is split into four equal gaps: one on each side and two between bars.
        // For example, with a width of 400px and a 60px bar, the spacing is (400-180)/4 = 55.
        final int barSpacing = (width - barWidth * 3) / 4;
        final int topPaddingForText = MediaUtils.dpToPx(20f, getContext());
        // Bottom mirrors top, so the bars have equal margins above and below.
        final int top = topPaddingForText + DialogUtils.getTextHeight(textPaint);
        final int bottom = height - top;
        for (int i = 0; i < 3; i++) {
            // With spacing 55 and width 60, the lefts are 55, 170 and 285.
            int left = barSpacing * (i + 1) + barWidth * i;
            bars[i].layout(left, top, left + barWidth, bottom);
            textX[i] = left + barWidth / 2f;
        }
        // Half the bar's inner width is taken as half the thumb height. The integer division runs
        // before the conversion to float.
        final float thumbHalfHeight = (barWidth - bars[0].getPaddingLeft() - bars[0].getPaddingRight()) / 2;
        final float progressVerticalStart = top + thumbHalfHeight;
        // This is half the usable track span, so rows 0, 1 and 2 sit at the top, middle and bottom
        // of the thumb's travel.
        final float progressHeight = (bottom - top) / 2f - thumbHalfHeight;
        for (int chunk = 0; chunk < 6; chunk++) {
            for (int i = 0; i < 3; i++) {
                final int index = i * 24 + chunk * 4;
                linePoints[index + 1] = progressVerticalStart + progressHeight * i;
                linePoints[index + 3] = linePoints[index + 1];
                // Chunk 0 is a quarter-spacing dash ending at the first bar's left edge (42 to 55
                // in the example), and chunk 3 mirrors it from the last bar's right edge. Other
                // chunks start at (barWidth+barSpacing)*chunk, so chunks 1 and 2 fill the gaps
                // between bars, 115 to 170 and 230 to 285.
                if (chunk == 0) {
                    linePoints[index] = barSpacing - barSpacing / 4;
                    linePoints[index + 2] = linePoints[index] + barSpacing / 4;
                } else if (chunk == 3) {
                    linePoints[index + 2] = width - (barSpacing - barSpacing / 4);
                    linePoints[index] = linePoints[index + 2] - barSpacing / 4;
                } else {
                    linePoints[index] = barWidth * chunk + barSpacing * chunk;
                    linePoints[index + 2] = linePoints[index] + barSpacing;
                }
            }
        }

        // Scale rows sit one text height below their grid rows, and dispatchDraw lifts the labels
        // 10dp from there.
        textY[0] = progressVerticalStart + DialogUtils.getTextHeight(textPaint);
        textY[1] = textY[0] + progressHeight;
        textY[2] = textY[0] + progressHeight * 2;

        // With centred text, the scale labels sit in the middle of the left margin.
        textX[textX.length - 1] = barSpacing / 2f;

        // Runs after the bars are positioned, because the curve reads their left, right and thumb
        // positions.
        updatePath(width, height);
    }

    /**
     * Only one listener is kept, and a later call replaces it.
     */
    public void setOnProgressChangedListener(ColorProgressBar.OnColorChangeListener listener) {
        this.progressListener = listener;
    }
}
