/*
 * Turns FFT captures from an Android Visualizer on an audio session into three smoothed levels
 * passed to the shadow listener as bass, mid and treble. updateEnabled runs capture only while
 * both enabled and the provider's active flag are set.
 */
package app.playback;

import android.media.audiofx.Visualizer;

import com.welronor.bravevel.baseactivity.PlayLayoutCustom;

public class VisualizerShadow extends PlayLayoutCustom.ShadowProvider
        implements Visualizer.OnDataCaptureListener {

    public boolean enabled = false;

    public Visualizer visualizer;
    // relative positions of the sampled FFT bins
    public static final float BAND_WEIGHTS[] = {0.006802721f, 0.05668934f, 0.06802721f};
    public float[] bandLevels = new float[BAND_WEIGHTS.length];

    public VisualizerShadow(int sessionId) {

        this.visualizer = new Visualizer(sessionId);
        // Uses the largest capture size and the maximum capture rate, requesting FFT data only.
        this.visualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
        this.visualizer.setDataCaptureListener(this, Visualizer.getMaxCaptureRate(), false, true);
    }

    public final void updateEnabled() {
        if (this.visualizer != null) {
            this.visualizer.setEnabled(this.enabled && this.active);
        }
    }

    @Override
    public void onWaveFormDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {
    }

    @Override
    public void onFftDataCapture(Visualizer visualizer, byte[] bytes, int samplingRate) {

        // Each weight picks a bin: with 1024 bytes N is 511, and 0.0068 × 511 gives bin 3.
        int N = bytes.length/2 - 1;
        for(int i=0;i < BAND_WEIGHTS.length; ++i) {
            int band = (int)(BAND_WEIGHTS[i]*N);
            byte rfk = bytes[2*band];
            byte ifk = bytes[2*band+1];
            // Bytes are signed, so the magnitude is at most about 181, which is near 45 dB;
            // dividing by 45 and capping at 1 keeps the gain within 0 to 1.
            int dbValue = (int)Math.sqrt(rfk*rfk + ifk*ifk);
            float bandDb = dbValue==0 ? 0 : (float)(20 * Math.log10(dbValue));
            float gain = bandDb/45f;
            if(gain>1) gain = 1;
            // smooth the level against the previous value
            bandLevels[i] = 0.45f*gain + 0.55f* bandLevels[i];
        }

        float bass = bandLevels[0];
        float mid = bandLevels[1];
        float treble = bandLevels[2];

        // Levels still update while inactive, but the listener hears them only when the provider
        // is active.
        if(this.listener!=null && this.active){
            this.listener.onProgress(bass, mid, treble);
        }

    }



}
