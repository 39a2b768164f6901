/*
 * Drives a native Autotalent pitch-correction engine. initEngine loads the native library, reuses
 * or rebuilds the process-wide Autotalent.a for the given sample rate, sets fixed parameters and
 * then calls loadPreferences, which fills the public fields from resource defaults and passes them
 * on through applyPreferences. The other two methods dereference autotalent, so initEngine must
 * run first.
 */
package app.pitch.engine;

import android.content.Context;

import com.ob.audip.R;

import com.getkeepsafe.relinker.ReLinker;

import net.sourceforge.autotalent.Autotalent;

import timber.log.Timber;

public class PitchCorrector
{
    public Context context;
    public Autotalent autotalent;
    public char key;
    /**
     * Percent scale: applyPreferences divides by 100f, so 50 reaches nativeSetFixedPull as 0.5;
     * strength, smoothness, formantWarp and mix work the same way, but pitchShift is passed
     * unscaled.
     */
    public int pullPercent;
    public int pitchShift;
    public int strength;
    public int smoothness;
    public boolean formantCorrection;
    public int formantWarp;
    public int mix;

    public PitchCorrector(Context context)
    {
        this.context = context;
    }

    public void initEngine(int sampleRate)
    {
        try {
            // Errors from both loaders are ignored; the native calls below need the library to be
            // loaded by then.
            System.loadLibrary("WelroNor");
        } catch (Throwable e) {
            // fall back to the helper loader when the system lookup fails
            try {
                ReLinker.loadLibrary(context, "WelroNor");
            } catch (Throwable throwable) {
            }
        }

        if (Autotalent.a == null)
        {
            Autotalent.a = new Autotalent(sampleRate);
            Autotalent.b = sampleRate;
        }
        // the shared instance is rebuilt when the sample rate changes
        if (Autotalent.b != sampleRate)
        {
            // Example: the engine is built at 44100 and then called with 48000, so the old engine
            // is destroyed and a new one built at 48000; a later call at 48000 keeps it.
            Autotalent.a.nativeDestroyAutotalent();
            Autotalent.a = null;
            Autotalent.a = new Autotalent(sampleRate);
            Autotalent.b = sampleRate;
        }

        Timber.tag("Autotalent").d(String.valueOf(sampleRate));

        autotalent = Autotalent.a;
        // Fixed settings not kept in fields: concert A 440, fixed pitch 0, no scale rotation, and
        // constant LFO values.
        autotalent.nativeSetConcertA(440f);
        autotalent.nativeSetFixedPitch(0f);
        autotalent.nativeSetScaleRotate(0);
        autotalent.nativeSetLfoDepth(0f);
        autotalent.nativeSetLfoRate(5.f);
        autotalent.nativeSetLfoShape(0f);
        autotalent.nativeSetLfoSymmetric(0f);
        autotalent.nativeSetLfoQuantization(0);

        // Each initEngine call resets every field to its resource default, replacing values set
        // earlier.
        loadPreferences();
    }

    public void loadPreferences()
    {
        key = context.getResources().getString(R.string.prefs_key_default).charAt(0);
        pullPercent = context.getResources().getInteger(R.integer.prefs_pitch_pull_default);
        pitchShift = context.getResources().getInteger(R.integer.prefs_pitch_shift_default);
        strength = context.getResources().getInteger(R.integer.prefs_corr_str_default);
        smoothness = context.getResources().getInteger(R.integer.prefs_corr_smooth_default);
        formantCorrection = context.getResources().getBoolean(R.bool.prefs_formant_corr_default);
        autotalent.nativeEnableFormantCorrection(formantCorrection);
        formantWarp = context.getResources().getInteger(R.integer.prefs_formant_warp_default);
        mix = context.getResources().getInteger(R.integer.prefs_corr_mix_default);

        applyPreferences();
    }

    /**
     * The engine only sees field changes when this runs again.
     */
    public void applyPreferences()
    {
        autotalent.nativeSetKey(key);
        autotalent.nativeSetFixedPull(pullPercent / 100f);
        autotalent.nativeSetPitchShift(pitchShift);
        autotalent.nativeSetStrength(strength / 100f);
        autotalent.nativeSetSmoothness(smoothness / 100f);
        autotalent.nativeEnableFormantCorrection(formantCorrection);
        autotalent.nativeSetFormantWarp(formantWarp / 100f);
        autotalent.nativeSetMix(mix / 100f);
    }
}
