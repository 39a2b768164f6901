package com.welronor.bravevel.add_song_effect.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.welronor.bravevel.wavelibrary.soundfile.CheapSoundFile;
import com.ob.audip.R;

import app.text.StringHelper;

/**
 * One waveform of the sound effects screen, drawn across the view's whole width: the song as it
 * is (fx off) or as the voice effect plays it (fx on, in the effect colour). The effect view also
 * keeps which of the 35 voice effects is on, one flag each, so the save action can select the
 * same one again.
 */
public class WaveformView_1 extends View {
    public boolean slowOn, chipmunkOn, fastOn, scaryOn, echoOn, babyOn, surroundingOn, beeOn, drunkOn,
            slowFastOn, heliumOn, spinningOn, hexaflorideOn, darkvedarOn, maleOn, femaleOn, cathedralOn,
            robotOn, alienOn, customOn;
    public boolean extraEffect01On, extraEffect02On, extraEffect03On, extraEffect04On, extraEffect05On,
            extraEffect06On, extraEffect07On, extraEffect08On, extraEffect09On, extraEffect10On,
            extraEffect11On, extraEffect12On, extraEffect13On, extraEffect14On, extraEffect15On;

    /**
     * Height of each pixel column (0..1) for the current width; null makes the next draw build it
     * again from the sound file.
     */
    public float[] waveCache;

    private CheapSoundFile soundFile;
    private final Paint wavePaint = new Paint();
    private final Paint centerPaint = new Paint();

    public WaveformView_1(Context context, AttributeSet attrs) {
        super(context, attrs);
        StringHelper.configurePaint(this, R.color.addsong_wave, wavePaint, 1f, true);
        StringHelper.configurePaint(this, R.color.addsong_wave_center, centerPaint, 1f, false);
    }

    /**
     * Takes the file's frame gains for drawing. True when the file has nothing to draw.
     */
    public boolean loadSoundFile(CheapSoundFile file) {
        if (file == null || file.getNumFrames() <= 0 || file.getFrameGains() == null) {
            return true;
        }
        soundFile = file;
        waveCache = null;
        return false;
    }

    public void setFx(boolean fx) {
        StringHelper.setPaintColor(this, fx ? R.color.addsong_wave_fx : R.color.addsong_wave, wavePaint);
        invalidate();
    }

    public boolean getSlowOn() {
        return slowOn;
    }

    public boolean getChipmunkOn() {
        return chipmunkOn;
    }

    public boolean getFastOn() {
        return fastOn;
    }

    public boolean getScaryOn() {
        return scaryOn;
    }

    public boolean getEchoOn() {
        return echoOn;
    }

    public boolean getBabyOn() {
        return babyOn;
    }

    public boolean getSurroundingOn() {
        return surroundingOn;
    }

    public boolean getBeeOn() {
        return beeOn;
    }

    public boolean getDrunkOn() {
        return drunkOn;
    }

    public boolean getSlowFastOn() {
        return slowFastOn;
    }

    public boolean getHeliumOn() {
        return heliumOn;
    }

    public boolean getSpinningOn() {
        return spinningOn;
    }

    public boolean getHexaflorideOn() {
        return hexaflorideOn;
    }

    public boolean getDarkvedarOn() {
        return darkvedarOn;
    }

    public boolean getMaleOn() {
        return maleOn;
    }

    public boolean getFemaleOn() {
        return femaleOn;
    }

    public boolean getCathedralOn() {
        return cathedralOn;
    }

    public boolean getRobotOn() {
        return robotOn;
    }

    public boolean getAlienOn() {
        return alienOn;
    }

    public boolean getCustomOn() {
        return customOn;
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
        if (waveCache == null || waveCache.length != width) {
            waveCache = columns(width);
        }
        for (int x = 0; x < width; x++) {
            float half = waveCache[x] * center;
            canvas.drawLine(x, center - half, x, center + half, wavePaint);
        }
    }
}
