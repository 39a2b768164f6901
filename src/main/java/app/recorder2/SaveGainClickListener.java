/*
 * Save action of RecordingGainDialog. It stops recording and playback, deletes the test file and
 * applies the chosen gain in three places: the "default_gain" preference, the session of a
 * recorder running in AudioRecorderService, and the calling activity's gain field and label.
 * Without a listener it shows an error toast and dismisses instead. With no live activity only the
 * two stops run.
 */
package app.recorder2;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.welronor.bravevel.new_recorder.AudioRecorderActivityNew;
import com.welronor.bravevel.new_recorder.service.AudioRecorderService;
import com.ob.audip.R;

import app.recorder.GainDialogCallback;
import app.main.recorder.ProgressCallbacks;
import app.main.recorder.Recorder;
import app.util.AppPreferences;
import app.util.MediaUtils;

public final class SaveGainClickListener implements View.OnClickListener {
    public final RecordingGainDialog fragment;

    public SaveGainClickListener(RecordingGainDialog recordingGainDialog) {
        this.fragment = recordingGainDialog;
    }

    @Override
    public final void onClick(View view) {
        RecordingGainDialog recordingGainDialog = this.fragment;
        recordingGainDialog.stopRecording();
        recordingGainDialog.stopPlayback();
        if (!(recordingGainDialog.getActivity() == null || recordingGainDialog.getActivity().isDestroyed())) {
            Context applicationContext = recordingGainDialog.getActivity().getApplicationContext();
            // The test file is deleted here and saved is set, so onDestroy skips deleting the same
            // path again.
            MediaUtils.deleteFile(recordingGainDialog.filePath);
            recordingGainDialog.saved = true;
            if (recordingGainDialog.listener != null) {
                float selectedGain = recordingGainDialog.selectedGain();
                // The listener is cast to GainDialogCallback to reach the activity that opened the
                // dialog.
                AudioRecorderActivityNew audioRecorderActivityNew = ((GainDialogCallback) recordingGainDialog.listener).activity;
                AppPreferences appPreferences = AppPreferences.getInstance(audioRecorderActivityNew);
                // commit writes synchronously, so the new default is stored before the dialog
                // closes.
                appPreferences.editor.putFloat("default_gain", selectedGain).commit();
                AudioRecorderService audioRecorderService = AudioRecorderService.instance;
                if (audioRecorderService != null) {
                    ProgressCallbacks progressCallbacks = audioRecorderService.recorder;
                    // A recording already running in the service takes the new gain at once; with
                    // no service or no recorder, only the stored default and the activity change.
                    if (progressCallbacks != null) {
                        ((Recorder) progressCallbacks).session.setGain(selectedGain);
                    }
                }
                // The label goes through the seek bar mapping, e.g. 1.413 gives position 6 and the
                // text "3 dB".
                audioRecorderActivityNew.gainText.setText(RecordingGainDialog.progressToGainLabel(RecordingGainDialog.gainToProgress(selectedGain)) + " dB");
                audioRecorderActivityNew.gain = selectedGain;
                recordingGainDialog.dismiss();
            } else {
                // 0 is Toast.LENGTH_SHORT.
                Toast.makeText(applicationContext, R.string.problem, 0).show();
                try {
                    recordingGainDialog.dismissAllowingStateLoss();
                } catch (Throwable unused) {
                    try {
                        recordingGainDialog.dismiss();
                    } catch (Throwable unused2) {
                    }
                }
            }
        }
    }
}
