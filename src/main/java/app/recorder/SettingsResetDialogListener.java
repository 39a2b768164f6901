/*
 * Confirming a settings reset sets both the committed and pending key index to 5. The pitch
 * corrector then reloads its preferences, the pitch views are refreshed, and the preferences are
 * applied, in that order. The activity's pending slider fields are not touched here.
 */
package app.recorder;

import android.content.DialogInterface;

import com.welronor.bravevel.new_recorder.AudioRecorderActivityNew;

public final class SettingsResetDialogListener implements DialogInterface.OnClickListener {
    public final AudioRecorderActivityNew activity;

    public SettingsResetDialogListener(AudioRecorderActivityNew audioRecorderActivityNew) {
        this.activity = audioRecorderActivityNew;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i2) {
        AudioRecorderActivityNew audioRecorderActivityNew = this.activity;
        audioRecorderActivityNew.savedKeyIndex = 5;
        audioRecorderActivityNew.selectedKeyIndex = 5;
        audioRecorderActivityNew.pitchCorrector.loadPreferences();
        audioRecorderActivityNew.updatePitchViews();
        audioRecorderActivityNew.pitchCorrector.applyPreferences();
    }
}
