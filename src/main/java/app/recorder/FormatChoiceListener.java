/*
 * Handles a tap in the key chooser opened by PrefsKeyClickListener: shows the chosen label,
 * records the pending index and key character, then closes the dialog.
 */
package app.recorder;

import android.content.DialogInterface;

import com.welronor.bravevel.new_recorder.AudioRecorderActivityNew;

import app.text.StringHelper;

import timber.log.Timber;

public final class FormatChoiceListener implements DialogInterface.OnClickListener {
    public final AudioRecorderActivityNew activity;

    public FormatChoiceListener(AudioRecorderActivityNew audioRecorderActivityNew) {
        this.activity = audioRecorderActivityNew;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i2) {
        AudioRecorderActivityNew audioRecorderActivityNew = this.activity;
        // i2 indexes keyEntries and keyValues alike, so both arrays must be parallel.
        // savedKeyIndex is untouched here; only SettingsSaveDialogListener commits it.
        audioRecorderActivityNew.selectedKeyIndex = i2;
        audioRecorderActivityNew.keyText.setText(StringHelper.newBuilder("").append(audioRecorderActivityNew.keyEntries[audioRecorderActivityNew.selectedKeyIndex]).toString());
        // Only the first character of the value is kept, so each keyValues entry must be non-empty
        // or charAt(0) throws.
        audioRecorderActivityNew.selectedKey = audioRecorderActivityNew.keyValues[audioRecorderActivityNew.selectedKeyIndex].charAt(0);
        Timber.tag("KEY").d(String.valueOf(audioRecorderActivityNew.selectedKey));
        dialogInterface.dismiss();
    }
}
