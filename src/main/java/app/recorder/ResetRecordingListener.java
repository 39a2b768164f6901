/*
 * Dialog button handler that resets the recorder screen. It stops any take, deletes the file at
 * recordingPath, restores the ready-to-record controls and counters, and prepares a new recorder.
 * Unlike DiscardRecordingListener it leaves mergedFilePath and its file untouched.
 */
package app.recorder;

import android.content.DialogInterface;
import android.view.View;

import com.welronor.bravevel.new_recorder.AudioRecorderActivityNew;
import com.ob.audip.R;

import app.util.MediaUtils;

public final class ResetRecordingListener implements DialogInterface.OnClickListener {
    public final AudioRecorderActivityNew activity;

    public ResetRecordingListener(AudioRecorderActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        AudioRecorderActivityNew activity = this.activity;
        // A paused take is resumed first; the stopRecording below then runs in every case.
        if (activity.isRecording) {
            activity.stopRecording();
        } else if (activity.isPaused()) {
            activity.resumeRecording();
        }

        activity.stopRecording();

        String path = AudioRecorderActivityNew.recordingPath;
        if (path != null) {
            MediaUtils.deleteFile(path);
            // The storage label is recomputed only after a file was deleted, so it includes the
            // freed space.
            activity.storageText.setText(MediaUtils.getAvailableStorageMb() + " MB / " + activity.getTotalStorage());
        }

        activity.saveMenuItem.setVisible(false);
        // The timer, the buttons and the two views go back to their idle layout: live amplitude
        // view visible, waveform hidden.
        activity.recordingTimer.reset();
        activity.playButton.setVisibility(View.INVISIBLE);
        activity.saveButton.setVisibility(View.INVISIBLE);
        activity.deleteButton.setVisibility(View.INVISIBLE);
        activity.waveformView.setVisibility(View.INVISIBLE);
        activity.audioRecordView.setVisibility(View.VISIBLE);
        activity.recordButton.setImageResource(R.drawable.aar_ic_rec);
        activity.recordButton.setContentDescription(activity.getString(R.string.start_recording_button));
        activity.recordButtonBackground.setBackgroundColor(activity.getResources().getColor(R.color.colorAccent));
        activity.timerText.setText(R.string._00_00_00);
        // The counters are zeroed and waveformShown is cleared, so the next take starts from 0
        // seconds.
        activity.recordedSeconds = 0;
        activity.playbackSeconds = 0;
        activity.waveformShown = false;

        // Runs after every reset above, so the new recorder starts from clean state.
        activity.prepareRecorder();
    }
}
