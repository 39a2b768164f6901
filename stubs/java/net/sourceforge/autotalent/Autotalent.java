package net.sourceforge.autotalent;

// Stand-in for the Autotalent pitch-correction wrapper (its native library is not part of this
// build): the settings are taken and not applied; processing passes the samples through unchanged.
// The static fields a (shared instance) and b (its sample rate) keep the names the app's code uses.
public class Autotalent {

    public static Autotalent a;
    public static int b;

    public Autotalent(int sampleRate) {
    }

    /** Passes the samples through unchanged. */
    public static void nativeProcessSamples(short[] samples, int length) {
    }

    public void nativeDestroyAutotalent() {
    }

    public void nativeSetKey(char key) {
    }

    public void nativeSetConcertA(float concertA) {
    }

    public void nativeSetFixedPitch(float fixedPitch) {
    }

    public void nativeSetFixedPull(float fixedPull) {
    }

    public void nativeSetPitchShift(float pitchShift) {
    }

    public void nativeSetStrength(float strength) {
    }

    public void nativeSetSmoothness(float smoothness) {
    }

    public void nativeSetScaleRotate(int scaleRotate) {
    }

    public void nativeSetLfoDepth(float lfoDepth) {
    }

    public void nativeSetLfoRate(float lfoRate) {
    }

    public void nativeSetLfoShape(float lfoShape) {
    }

    public void nativeSetLfoSymmetric(float lfoSymmetric) {
    }

    public void nativeSetLfoQuantization(int lfoQuantization) {
    }

    public void nativeEnableFormantCorrection(boolean formantCorrection) {
    }

    public void nativeSetFormantWarp(float formantWarp) {
    }

    public void nativeSetMix(float mix) {
    }
}
