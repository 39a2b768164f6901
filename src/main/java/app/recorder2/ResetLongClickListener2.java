/*
 * Long-press reset for RecordingGainDialog: stops the test recording or its playback, hides save,
 * status, restart and play, and restores the record icon, accent background and timer text. It
 * also zeroes both counters. Unlike RestartClickListener2, it keeps the test file and does not
 * make the record button visible again.
 */
package app.recorder2;

import android.view.View;

import com.ob.audip.R;

public final class ResetLongClickListener2 implements View.OnLongClickListener {
    public final RecordingGainDialog fragment;

    public ResetLongClickListener2(RecordingGainDialog recordingGainDialog) {
        this.fragment = recordingGainDialog;
    }

    @Override
    public final boolean onLongClick(View view) {
        RecordingGainDialog recordingGainDialog = this.fragment;
        // Same branch order as TimerRunnable: paused selects the recording case and otherwise
        // active playback is stopped.
        if (recordingGainDialog.paused) {
            recordingGainDialog.stopRecording();
        } else if (recordingGainDialog.isPlaying()) {
            recordingGainDialog.stopPlayback();
        }
        // Always runs, so the recording stop also happens after playback was stopped.
        recordingGainDialog.stopRecording();
        recordingGainDialog.saveButton.setVisibility(4);
        recordingGainDialog.statusText.setVisibility(4);
        recordingGainDialog.restartButton.setVisibility(4);
        recordingGainDialog.playButton.setVisibility(4);
        recordingGainDialog.recordButton.setImageResource(R.drawable.aar_ic_rec);
        recordingGainDialog.viewBackground.setBackgroundColor(recordingGainDialog.getResources().getColor(R.color.colorAccent));
        recordingGainDialog.timerText.setText(R.string._00);
        recordingGainDialog.elapsedSeconds = 0;
        recordingGainDialog.playbackSeconds = 0;
        // Returning true consumes the long press, so no click follows.
        return true;
    }
}
