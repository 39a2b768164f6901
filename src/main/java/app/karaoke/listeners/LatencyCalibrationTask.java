/*
 * Builds and shows the latency calibration dialog. It shows the stored latency, starts the
 * activity's measurement with the device's output sample rate and buffer size, and schedules a
 * LatencyTestRunnable that updates the dialog's views. The dismiss listener gets the same handler
 * and task, so closing the dialog cancels the pending test.
 */
package app.karaoke.listeners;

import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.util.AppPreferences;

import com.welronor.bravevel.karaoke.KaraokeRecorderActivity;
import com.ob.audip.R;

public final class LatencyCalibrationTask implements Runnable
{
    private final KaraokeRecorderActivity activity;

    public LatencyCalibrationTask(KaraokeRecorderActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        LayoutInflater inflater = activity.getLayoutInflater();

        View view = inflater.inflate(R.layout.calibrate_layout, null);

        TextView status = view.findViewById(R.id.status);

        ProgressBar progressBar = view.findViewById(R.id.progress);

        TextView button = view.findViewById(R.id.button);

        status.setText(AppPreferences.getInstance(activity).getKaraokeLatency() + " ms");

        AudioManager am = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);

        String rate = am.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE);

        String size = am.getProperty(AudioManager.PROPERTY_OUTPUT_FRAMES_PER_BUFFER);

        // getProperty returns null when a property is not defined; 48000 and 960 are used then,
        // and a non-numeric string would make parseInt throw.
        int samplerateInt = Integer.parseInt((rate != null ? rate : "48000"));
        int buffersizeInt = Integer.parseInt((size != null ? size : "960"));

        this.activity.Latency(samplerateInt, buffersizeInt);

        // Cleared before posting, so a flag left true by an earlier dismissal does not stop this
        // run.
        this.activity.calibrationStopped = false;

        // The no-argument Handler binds to the current thread's looper, here the UI thread, so the
        // task may update views.
        Handler handler = new Handler();
        LatencyTestRunnable task = new LatencyTestRunnable(this.activity, handler, button, status, progressBar);
        handler.postDelayed(task, 40);

        button.setOnClickListener(new LatencyTestClickListener(this.activity, button));

        builder.setView(view);
        // OK does nothing itself; the dialog closes and its dismiss listener does the cleanup.
        builder.setPositiveButton(R.string.ok, NoOpCalibrateClick.instance);

        Dialog dialog = builder.create();
        dialog.setOnDismissListener(new CalibrateDismissListener(this.activity, handler, task));
        dialog.show();
    }
}
