/*
 * Confirm handler that throws away the current take. It stops recording and deletes both the
 * recorded file and any merged file. It then resets every control to the ready-to-record state and
 * prepares a fresh recorder.
 */
package app.recorder;

import android.content.DialogInterface;
import android.view.View;

import com.welronor.bravevel.new_recorder.AudioRecorderActivityNew;
import com.ob.audip.R;

import app.util.MediaUtils;

import java.io.File;

public final class DiscardRecordingListener implements DialogInterface.OnClickListener {
    public final AudioRecorderActivityNew activity;

    public DiscardRecordingListener(AudioRecorderActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        AudioRecorderActivityNew activity = this.activity;
        // A paused take is resumed first; stopRecording below then runs in every case, including
        // when it was already called here.
        if (activity.isRecording) {
            activity.stopRecording();
        } else if (activity.isPaused()) {
            activity.resumeRecording();
        }

        activity.stopRecording();

        String path = AudioRecorderActivityNew.recordingPath;
        if (path != null) {
            MediaUtils.deleteFile(path);
            // The free-space label is refreshed right after deletion, so it counts the space just
            // freed.
            activity.storageText.setText(MediaUtils.getAvailableStorageMb() + " MB / " + activity.getTotalStorage());
        }

        if (activity.mergedFilePath != null) {
            new File(activity.mergedFilePath).delete();
            // The field is nulled so later steps do not treat the deleted merged file as still
            // present.
            activity.mergedFilePath = null;
        }

        activity.saveMenuItem.setVisible(false);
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
        // The elapsed and playback counters return to 0, and waveformShown to false, matching the
        // amplitude view that was just made visible again.
        activity.recordedSeconds = 0;
        activity.playbackSeconds = 0;
        activity.waveformShown = false;

        // Runs last, after all fields and views have been reset for the next take.
        activity.prepareRecorder();
    }
}
