/*
 * Checkbox listener that enables or greys out the formant warp slider and its label. It stores the
 * choice in formantCorrection, which reaches the pitch corrector only when
 * SettingsSaveDialogListener copies it.
 */
package app.recorder;

import android.widget.CompoundButton;

import com.welronor.bravevel.new_recorder.AudioRecorderActivityNew;

public final class EnableToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final AudioRecorderActivityNew activity;

    public EnableToggleListener(AudioRecorderActivityNew audioRecorderActivityNew) {
        this.activity = audioRecorderActivityNew;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        AudioRecorderActivityNew audioRecorderActivityNew = this.activity;
        if (z) {
            audioRecorderActivityNew.formantWarpSeekBar.setEnabled(true);
            audioRecorderActivityNew.formantWarpText.setEnabled(true);
        } else {
            audioRecorderActivityNew.formantWarpSeekBar.setEnabled(false);
            audioRecorderActivityNew.formantWarpText.setEnabled(false);
        }
        // Stored in both branches, so the pending flag always matches the checkbox.
        audioRecorderActivityNew.formantCorrection = z;
    }
}
