/*
 * Restart for RecordingGainDialog: stops the recording or its playback and deletes the test file.
 * It hides save (GONE) and the status, restart and play controls (INVISIBLE), then resets the
 * icon, background, timer text and both counters.
 */
package app.recorder2;

import android.view.View;

import com.ob.audip.R;

import app.util.MediaUtils;

public final class RestartClickListener2 implements View.OnClickListener {
    public final RecordingGainDialog fragment;

    public RestartClickListener2(RecordingGainDialog recordingGainDialog) {
        this.fragment = recordingGainDialog;
    }

    @Override
    public final void onClick(View view) {
        RecordingGainDialog recordingGainDialog = this.fragment;
        if (recordingGainDialog.paused) {
            recordingGainDialog.stopRecording();
        } else if (recordingGainDialog.isPlaying()) {
            recordingGainDialog.stopPlayback();
        }
        // Always runs, so the recording is stopped even when only playback was active.
        recordingGainDialog.stopRecording();
        MediaUtils.deleteFile(recordingGainDialog.filePath);
        recordingGainDialog.saveButton.setVisibility(8);
        recordingGainDialog.statusText.setVisibility(4);
        recordingGainDialog.restartButton.setVisibility(4);
        recordingGainDialog.playButton.setVisibility(4);
        recordingGainDialog.recordButton.setImageResource(R.drawable.aar_ic_rec);
        recordingGainDialog.viewBackground.setBackgroundColor(recordingGainDialog.getResources().getColor(R.color.colorAccent));
        recordingGainDialog.timerText.setText(R.string._00);
        recordingGainDialog.elapsedSeconds = 0;
        recordingGainDialog.playbackSeconds = 0;
        // 0 is View.VISIBLE; this brings back the record button that TimerRunnable hides at ten
        // seconds, so a new recording can start.
        recordingGainDialog.recordButton.setVisibility(0);
    }
}
