package app.recorder;

import android.content.DialogInterface;

import com.welronor.bravevel.new_recorder.AudioRecorderActivityNew;

/**
 * Throws away a key change made in the dialog by restoring pendingKey from the saved key, then
 * reapplying the settings.
 */
public final class CancelPitchListener implements DialogInterface.OnClickListener {
    public final AudioRecorderActivityNew activity;

    public CancelPitchListener(AudioRecorderActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        AudioRecorderActivityNew activity = this.activity;
        activity.pendingKey = activity.selectedKey;
        activity.applyAutoTuneSettings();
    }
}
