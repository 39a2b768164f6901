/*
 * Drives the latency-test screen from a 100 ms polling loop on the given Handler. Each run reads
 * the measurer's state and latency from the activity and refreshes the views only when the state
 * differs from the cached activity.latencyState or the latency is negative. After a result or a
 * failed run it stops the measurer and resets the cache to -100000; a successful measurement also
 * stops the loop from reposting, and setting calibrationStopped halts it at the next tick.
 */
package app.karaoke.listeners;

import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.util.AppPreferences;
import timber.log.Timber;

import com.welronor.bravevel.karaoke.KaraokeRecorderActivity;
import com.ob.audip.R;

/**
 * Polls the latency measurer every 100 ms and updates the test UI until a latency has been
 * measured.
 */
public class LatencyTestRunnable implements Runnable {

    public final KaraokeRecorderActivity activity;
    public final Handler handler;
    public final TextView statusText;
    public final TextView latencyText;
    public final ProgressBar progressBar;

    public LatencyTestRunnable(KaraokeRecorderActivity activity, Handler handler, TextView statusText, TextView latencyText, ProgressBar progressBar) {
        this.activity = activity;
        this.handler = handler;
        this.statusText = statusText;
        this.latencyText = latencyText;
        this.progressBar = progressBar;
    }

    @Override
    public void run() {
        // Checked first, so setting the flag ends the loop without touching the views or
        // reposting.
        if (activity.calibrationStopped) return;
        boolean againTest = true;
        long mainState = activity.getState();
        long latency = activity.getLatencyMs();
        // A negative latency forces a refresh even when the state has not changed.
        if (activity.latencyState != mainState || latency < 0) {
            activity.latencyState = (int) mainState;
            if (activity.latencyState == 0) {
                statusText.setText(activity.getString(R.string.start_latency_test));
            } else if (activity.latencyState > 10) {
                if (latency == 0) {
                    latencyText.setText("Dispersion too big, please try again.");
                    statusText.setText(activity.getString(R.string.restart_latency_test));
                    activity.toggleMeasurer(false);
                    // Resetting the cache to -100000 makes the next tick see a changed state;
                    // polling continues, so a retry is picked up.
                    activity.latencyState = -100000;
                } else {
                    long mSampleRate = activity.getSamplerate();
                    long mFrameRate = activity.getBuffersize();
                    boolean isAAudio = activity.getAAudio();
                    Timber.tag("Latency Test").d(latency + " ms " + mFrameRate + "  " + mSampleRate + " Hz  " + (isAAudio ? "AAudio" : "OpenSL ES"));
                    latencyText.setText(latency + " ms");
                    progressBar.setVisibility(View.INVISIBLE);
                    statusText.setText(activity.getString(R.string.latency_measured));
                    statusText.setClickable(false);
                    AppPreferences.getInstance(activity).setKaraokeLatency(latency);
                    activity.toggleMeasurer(false);
                    activity.latencyState = -100000;
                    // The only path that stops polling; the saved latency is what the state-1
                    // branch shows on a later run.
                    againTest = false;
                }
            } else if (activity.latencyState == 1) {
                latencyText.setText(AppPreferences.getInstance(activity).getKaraokeLatency() + " ms");
                progressBar.setProgress(0);
                statusText.setText(activity.getString(R.string.cancel));
            } else if (latency < 0) {
                latencyText.setText(activity.getString(R.string.environment_is_too_loud));
            } else {
                latencyText.setText(latency + " ms");
                // States 2 to 10 map to 10 to 90 percent; for example state 5 gives (5 - 1) * 10 =
                // 40.
                progressBar.setProgress((activity.latencyState - 1) * 10);
            }
        }
        if (againTest) {
            handler.postDelayed(this, 100);
        }
    }
}
