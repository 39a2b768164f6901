/*
 * Runs when the start dialog is confirmed: it settles the title and recording options on the
 * activity, then starts the activity's Progress task, which comes last so every field is set
 * before it runs.
 */
package app.karaoke.listeners;

import android.content.DialogInterface;
import android.view.View;

import app.text.StringHelper;
import app.util.AppPreferences;
import app.util.MediaUtils;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.welronor.bravevel.karaoke.KaraokeRecorderActivity;
import com.ob.audip.R;

/**
 * Start-recording confirm action: hides the keyboard, backfills the title field when blank,
 * reads the wav preference + only-recording toggle, formats the title into
 * {@code activity.outputFileName}, then runs the progress task.
 */
public final class StartRecordingDialogListener implements DialogInterface.OnClickListener {

    public final KaraokeRecorderActivity activity;
    public final View rootView;

    public StartRecordingDialogListener(KaraokeRecorderActivity activity, View rootView) {
        this.activity = activity;
        this.rootView = rootView;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        KaraokeRecorderActivity activity = this.activity;
        View view = this.rootView;
        MediaUtils.hideKeyboard(activity, activity.titleEditText);
        // A blank title is replaced with activity.defaultTitle before formatting, so
        // outputFileName is not built from an empty field.
        if (StringHelper.isTextEqual(activity.titleEditText, "")) {
            activity.titleEditText.setText(activity.defaultTitle);
        }
        // Clears any empty-field error left by the text watcher, since the field now holds text.
        activity.titleEditText.setError(null);
        activity.wavEnabled = AppPreferences.getInstance(activity).isWavEnabled();
        activity.onlyRecording = ((SwitchMaterial) view.findViewById(R.id.only_recording)).isChecked();
        // Built from the field with the arguments "wav" and a fixed default string; it follows the
        // backfill above, so it uses the final title.
        activity.outputFileName = StringHelper.formatEditText(activity.titleEditText, "wav", "唱吧伴奏");
        // Runs only after wavEnabled, onlyRecording and outputFileName are set on the activity.
        new KaraokeRecorderActivity.Progress(activity).execute(new String[0]);
    }
}
