package app.recorder;

import android.content.DialogInterface;

import com.welronor.bravevel.new_recorder.AudioRecorderActivityNew;

/**
 * Throws away a key change made in the dialog by restoring the chosen key index from the saved one, then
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
        activity.selectedKeyIndex = activity.savedKeyIndex;
        activity.applyAutoTuneSettings();
    }
}
