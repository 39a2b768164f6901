package app.recorder;

import app.util2.DialogUtils;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.welronor.bravevel.new_recorder.AudioRecorderActivityNew;
import com.ob.audip.R;

import java.util.Objects;

/**
 * Opens the key chooser as a single-choice dialog of the prefs_key_entries array. It pre-selects
 * savedKeyIndex, the committed choice, rather than the pending selectedKeyIndex. Taps go to
 * FormatChoiceListener, which updates only the pending values.
 */
public final class PrefsKeyClickListener implements View.OnClickListener {
    public final AudioRecorderActivityNew activity;

    public PrefsKeyClickListener(AudioRecorderActivityNew audioRecorderActivityNew) {
        this.activity = audioRecorderActivityNew;
    }

    @Override
    public final void onClick(View view) {
        AudioRecorderActivityNew audioRecorderActivityNew = this.activity;
        Objects.requireNonNull(audioRecorderActivityNew);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(audioRecorderActivityNew);
        alertDialogBuilder.setTitle(R.string.prefs_key);
        alertDialogBuilder.setSingleChoiceItems(R.array.prefs_key_entries, audioRecorderActivityNew.savedKeyIndex, new FormatChoiceListener(audioRecorderActivityNew));
        DialogUtils.showDialog(alertDialogBuilder);
    }
}
