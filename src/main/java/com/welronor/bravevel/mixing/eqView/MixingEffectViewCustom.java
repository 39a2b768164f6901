/*
 * Builds a row of five equal-width columns, each holding a name label, a ColorProgressBar of fixed
 * height and a value label, and forwards every bar's progress change to one outside listener. The
 * constructor creates all views up front, so the three setters only fill them by index, column 0
 * first. The bar itself is what reaches the listener, and its tag is how the receiver knows which
 * column moved.
 */
package com.welronor.bravevel.mixing.eqView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ob.audip.R;
import com.welronor.bravevel.magic.view.eqView.ColorProgressBar;

/**
 * Five vertical sliders of an effect's values (0 to 1), each with its name above and its value
 * below. A slider is told apart by its tag, 0 to 4; one whose position is set to -1 is not used by
 * the effect and is hidden.
 */
public class MixingEffectViewCustom extends LinearLayout implements ColorProgressBar.OnColorChangeListener {
    /**
     * The three arrays, the constructor loop and the five-argument setters all assume this count,
     * so changing it means changing the setters' parameter lists too.
     */
    public static final int COUNT = 5;

    public final ColorProgressBar[] bars = new ColorProgressBar[COUNT];
    public final TextView[] labels = new TextView[COUNT];
    public final TextView[] values = new TextView[COUNT];
    public ColorProgressBar.OnColorChangeListener progressListener;

    public MixingEffectViewCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        LayoutInflater inflater = LayoutInflater.from(context);
        // 160 dp converted to pixels, for example 320 px at density 2.0; every bar gets this
        // height whatever the inflated layout says, and only its width is taken from the layout.
        int barHeight = (int) (160 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < COUNT; i++) {
            LinearLayout column = new LinearLayout(context);
            column.setOrientation(VERTICAL);
            column.setGravity(Gravity.CENTER_HORIZONTAL);
            labels[i] = text(context);
            column.addView(labels[i]);
            // Inflating with the column as parent but not attached gives the bar LayoutParams of
            // the right type, which the next addView reads for its width.
            bars[i] = (ColorProgressBar) inflater.inflate(R.layout.equalizer_single_bar, column, false);
            bars[i].setTag(i);
            // The view registers itself once per bar, so a listener set later through
            // setOnProgressChangedListener still receives every change.
            bars[i].setOnProgressChangedListener(this);
            column.addView(bars[i], new LayoutParams(bars[i].getLayoutParams().width, barHeight));
            values[i] = text(context);
            column.addView(values[i]);
            // Zero width with weight 1 splits the row's width equally among the five columns.
            addView(column, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    private static TextView text(Context context) {
        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setSingleLine(true);
        return text;
    }

    @Override
    public void onColorChanged(ColorProgressBar view, boolean fromUser, float progress) {
        // Changes that arrive before any listener is set are dropped, not queued.
        if (progressListener != null) {
            progressListener.onColorChanged(view, fromUser, progress);
        }
    }

    public void setOnProgressChangedListener(ColorProgressBar.OnColorChangeListener listener) {
        progressListener = listener;
    }

    /**
     * The sliders' names.
     */
    public void setLabels(String first, String second, String third, String fourth, String fifth) {
        String[] texts = {first, second, third, fourth, fifth};
        for (int i = 0; i < COUNT; i++) {
            labels[i].setText(texts[i]);
        }
    }

    /**
     * The values shown under the sliders.
     */
    public void setValueTexts(String first, String second, String third, String fourth, String fifth) {
        String[] texts = {first, second, third, fourth, fifth};
        for (int i = 0; i < COUNT; i++) {
            values[i].setText(texts[i]);
        }
    }

    /**
     * The sliders' positions, 0 to 1; -1 hides the slider.
     */
    public void setSliderValues(float first, float second, float third, float fourth, float fifth) {
        float[] positions = {first, second, third, fourth, fifth};
        for (int i = 0; i < COUNT; i++) {
            ((View) bars[i].getParent()).setVisibility(positions[i] == -1 ? INVISIBLE : VISIBLE);
            // A hidden bar keeps whatever progress it had before.
            if (positions[i] != -1) {
                bars[i].setProgress(positions[i]);
            }
        }
    }
}
