/*
 * Runs one tick of RecordingGainDialog's timer. While paused is set, it advances elapsedSeconds
 * and shows it; at 10 it clicks the record button and hides it instead. Otherwise, if playback is
 * running, it advances playbackSeconds and shows that. When neither case holds it changes nothing.
 */
package app.recorder2;

import android.widget.TextView;

import app.text.StringHelper;

public final class TimerRunnable implements Runnable {
    public final RecordingGainDialog fragment;

    public TimerRunnable(RecordingGainDialog recordingGainDialog) {
        this.fragment = recordingGainDialog;
    }

    @Override
    public final void run() {
        String str = "";
        RecordingGainDialog recordingGainDialog = this.fragment;
        if (recordingGainDialog.paused) {
            int i = recordingGainDialog.elapsedSeconds;
            // The check comes before the increment, e.g. 9 becomes 10 and shows "10", and the next
            // run finds 10 and clicks the record button.
            if (i == 10) {
                recordingGainDialog.recordButton.performClick();
                // The button stays hidden until RestartClickListener2 makes it visible again.
                recordingGainDialog.recordButton.setVisibility(4);
                return;
            }
            recordingGainDialog.elapsedSeconds = i + 1;
            TextView textView = recordingGainDialog.timerText;
            StringHelper.appendAndSetText(StringHelper.newBuilder(str), recordingGainDialog.elapsedSeconds, textView);
        } else if (recordingGainDialog.isPlaying()) {
            recordingGainDialog.playbackSeconds++;
            TextView textView2 = recordingGainDialog.timerText;
            StringHelper.appendAndSetText(StringHelper.newBuilder(str), recordingGainDialog.playbackSeconds, textView2);
        }
    }
}
