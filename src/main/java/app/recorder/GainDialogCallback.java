/*
 * Holds the activity as the gain dialog's listener. Apart from its constructor it declares no
 * methods of its own.
 */
package app.recorder;

import com.welronor.bravevel.new_recorder.AudioRecorderActivityNew;

import app.recorder2.RecordingGainDialog;

public final class GainDialogCallback implements RecordingGainDialog.Listener {
    public final AudioRecorderActivityNew activity;

    public GainDialogCallback(AudioRecorderActivityNew activity) {
        this.activity = activity;
    }
}
