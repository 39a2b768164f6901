/*
 * Confirming settings commits the pending key index and copies eight pending values from the
 * activity into the pitch corrector. applyPreferences runs last, so it sees all new values
 * together.
 */
package app.recorder;

import android.content.DialogInterface;

import com.welronor.bravevel.new_recorder.AudioRecorderActivityNew;

import app.pitch.engine.PitchCorrector;

public final class SettingsSaveDialogListener implements DialogInterface.OnClickListener {
    public final AudioRecorderActivityNew activity;

    public SettingsSaveDialogListener(AudioRecorderActivityNew audioRecorderActivityNew) {
        this.activity = audioRecorderActivityNew;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i2) {
        AudioRecorderActivityNew audioRecorderActivityNew = this.activity;
        // Committing the index makes the next key dialog open on this choice.
        audioRecorderActivityNew.savedKeyIndex = audioRecorderActivityNew.selectedKeyIndex;
        PitchCorrector pitchCorrector = audioRecorderActivityNew.pitchCorrector;
        pitchCorrector.key = audioRecorderActivityNew.selectedKey;
        pitchCorrector.pullPercent = audioRecorderActivityNew.pullPercent;
        // pitchShift and formantWarp arrive already offset by their slider listeners, by -36 and
        // -100.
        pitchCorrector.pitchShift = audioRecorderActivityNew.pitchShift;
        pitchCorrector.strength = audioRecorderActivityNew.strength;
        pitchCorrector.smoothness = audioRecorderActivityNew.smoothness;
        pitchCorrector.formantCorrection = audioRecorderActivityNew.formantCorrection;
        pitchCorrector.formantWarp = audioRecorderActivityNew.formantWarp;
        pitchCorrector.mix = audioRecorderActivityNew.mix;
        pitchCorrector.applyPreferences();
    }
}
