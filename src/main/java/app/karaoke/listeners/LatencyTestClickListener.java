/*
 * Toggles the latency test from a button, then relabels the status text from the activity's state
 * read after the toggle, so the label matches the new state.
 */
package app.karaoke.listeners;

import android.view.View;
import android.widget.TextView;

import com.welronor.bravevel.karaoke.KaraokeRecorderActivity;
import com.ob.audip.R;

/**
 * Start or cancel the audio latency test, depending on whether a test is currently running.
 */
public final class LatencyTestClickListener implements View.OnClickListener {

    public final KaraokeRecorderActivity activity;
    public final TextView statusText;

    public LatencyTestClickListener(KaraokeRecorderActivity activity, TextView statusText) {
        this.activity = activity;
        this.statusText = statusText;
    }

    @Override
    public void onClick(View v) {
        KaraokeRecorderActivity activity = this.activity;
        TextView textView = this.statusText;
        activity.toggleMeasurer(true);
        // A positive state shows the cancel label; zero or a negative state shows the start label.
        textView.setText(activity.getString(activity.getState() > 0 ? R.string.cancel : R.string.start_latency_test));
    }
}
