/*
 * Confirm handler that returns the recorder screen to its starting state. It stops recording or
 * playback, hides the play, reset, save and waveform controls, shows the record hint, restores the
 * record button and timer text, zeroes the counters and clears the static amplitude list, then
 * prepares the recorder for a new take.
 */
package app.recording.control;

import android.content.DialogInterface;
import android.view.View;

import com.welronor.bravevel.fun_recording.FunRecorderActivity;
import com.ob.audip.R;

public final class ResetRecordingDialogListener implements DialogInterface.OnClickListener {

    private final FunRecorderActivity activity;

    public ResetRecordingDialogListener(FunRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Recording is checked first, so when both recording and playing hold only the recording
        // branch runs here.
        if (activity.isRecording) {
            activity.stopRecording();
        } else if (activity.isPlaying()) {
            activity.stopPlaying();
        }
        activity.stopRecording();
        activity.saveMenuItem.setVisible(false);

        activity.playButton.setVisibility(View.INVISIBLE);
        activity.resetButton.setVisibility(View.INVISIBLE);
        activity.saveButton.setVisibility(View.INVISIBLE);
        activity.waveformLayout.setVisibility(View.INVISIBLE);
        activity.recordHintText.setVisibility(View.VISIBLE);

        activity.recordButton.setImageResource(R.drawable.aar_ic_rec);
        activity.recordButtonLayout.setBackgroundColor(activity.getResources()
                .getColor(R.color.colorAccent));
        activity.timerText.setText(R.string._00_00_00);

        // Both counters restart at zero so TimerTickTask counts the next take from the start.
        activity.recordingSeconds = 0;
        activity.playingSeconds = 0;

        activity.hasRecording = false;
        // The amplitude list is static, so clearing it affects every holder of
        // FunRecorderActivity.amplitudes.
        FunRecorderActivity.amplitudes.clear();
        activity.recordedLength = 0;
        activity.recordingIndex = 1;
        // The activity's recorder is set up again so a new recording can begin.
        activity.prepareRecorder();

        FunRecorderActivity.amplitudes.clear();
        activity.recordedLength = 0;
        activity.recordingIndex = 1;
    }

}
