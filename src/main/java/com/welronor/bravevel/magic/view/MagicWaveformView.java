package com.welronor.bravevel.magic.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.welronor.bravevel.wavelibrary.soundfile.CheapSoundFile;
import com.ob.audip.R;

import app.text.StringHelper;

/**
 * One waveform of the magic screen, drawn across the view's whole width: the song as it is
 * (fx off) or as the effect plays it (fx on, in the effect colour). The effect view also keeps
 * which of the 34 presets or the custom preset is selected, one flag each, so the save action can
 * select the same one again.
 */
public class MagicWaveformView extends View {
    public boolean firstEffectSelected, secondEffectSelected, thirdEffectSelected, fourthEffectSelected,
            fifthEffectSelected, sixthEffectSelected, seventhEffectSelected, eighthEffectSelected,
            ninthEffectSelected, tenthEffectSelected, eleventhEffectSelected, twelfthEffectSelected,
            thirteenthEffectSelected, fourteenthEffectSelected, fifteenthEffectSelected, sixteenthEffectSelected,
            seventeenthEffectSelected, eighteenthEffectSelected, nineteenthEffectSelected, twentiethEffectSelected,
            twentyFirstEffectSelected, twentySecondEffectSelected, twentyThirdEffectSelected, twentyFourthEffectSelected,
            twentyFifthEffectSelected, twentySixthEffectSelected, twentySeventhEffectSelected, twentyEighthEffectSelected,
            twentyNinthEffectSelected, thirtiethEffectSelected, thirtyFirstEffectSelected, thirtySecondEffectSelected,
            thirtyThirdEffectSelected, thirtyFourthEffectSelected, customEffectSelected;

    /**
     * Height of each pixel column (0..1) for the current width; null makes the next draw build it
     * again from the sound file.
     */
    public float[] cachedWaveformData;

    private CheapSoundFile soundFile;
    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint();

    public MagicWaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
        StringHelper.setPaintColor(this, R.color.magic_wave, wavePaint);
        StringHelper.setPaintColor(this, R.color.magic_wave_center, centerPaint);
    }

    /**
     * Takes the file's frame gains for drawing. True when the file has nothing to draw.
     */
    public boolean loadSoundFile(CheapSoundFile file) {
        if (file == null || file.getNumFrames() <= 0 || file.getFrameGains() == null) {
            return true;
        }
        soundFile = file;
        cachedWaveformData = null;
        return false;
    }

    public void setFx(boolean fx) {
        StringHelper.setPaintColor(this, fx ? R.color.magic_wave_fx : R.color.magic_wave, wavePaint);
        invalidate();
    }

    // The loudest frame of each pixel column, relative to the loudest frame of the file.
    private float[] columns(int width) {
        int frames = soundFile.getNumFrames();
        int[] gains = soundFile.getFrameGains();
        float max = 1;
        for (int i = 0; i < frames; i++) {
            max = Math.max(max, gains[i]);
        }
        float[] heights = new float[width];
        for (int x = 0; x < width; x++) {
            int from = (int) ((long) x * frames / width);
            int to = Math.max(from + 1, (int) ((long) (x + 1) * frames / width));
            int peak = 0;
            for (int i = from; i < to && i < frames; i++) {
                peak = Math.max(peak, gains[i]);
            }
            heights[x] = peak / max;
        }
        return heights;
    }

    @Override
    public void onDraw(Canvas canvas) {
        int width = getWidth();
        float center = getHeight() / 2f;
        canvas.drawLine(0, center, width, center, centerPaint);
        if (soundFile == null || width <= 0) {
            return;
        }
        if (cachedWaveformData == null || cachedWaveformData.length != width) {
            cachedWaveformData = columns(width);
        }
        for (int x = 0; x < width; x++) {
            float half = cachedWaveformData[x] * center;
            canvas.drawLine(x, center - half, x, center + half, wavePaint);
        }
    }
}
