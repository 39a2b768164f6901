/*
 * Handles the end of a synthesis for the activity. On success it closes the progress dialog,
 * passes the new file to the media scanner, applies the chosen save-as type, resets that choice
 * and shows the output dialog. On failure it closes the progress dialog and deletes the target
 * file.
 */
package app.tts;

import app.util2.DialogUtils;

import com.welronor.bravevel.tts.TextToSpeechClass;

import app.audio.lookup.MediaLibrary;
import app.dialog.OutputNotifier;
import app.text.StringHelper;
import app.util.MediaUtils;

import java.io.File;

public final class SynthesisFinishRunnable implements Runnable {
    public final TextToSpeechClass activity;
    public final boolean success;
    public final String filePath;

    public SynthesisFinishRunnable(TextToSpeechClass activity, boolean success, String filePath) {
        this.activity = activity;
        this.success = success;
        this.filePath = filePath;
    }

    @Override
    public final void run() {
        if (success) {

            if (activity.adDialogHolder != null) {
                DialogUtils.dismissDialog(activity.adDialogHolder.dialog);
            }

            MediaLibrary.trimEnabled = true;

            MediaUtils.scanMediaFile(filePath, activity.getApplicationContext());
            MediaUtils.scanMediaFile(filePath, activity.getApplicationContext());
            MediaUtils.scanMediaFile(filePath, activity.getApplicationContext());
            MediaUtils.scanMediaFile(filePath, activity.getApplicationContext());
            // saveAsIndex comes from SaveAsItemClickListener and is reset to 0 right after, so the
            // next file starts with the first entry.
            MediaUtils.saveAsRingtoneType(filePath, activity.saveAsIndex, activity);

            activity.saveAsIndex = 0;

            // The file work above has already happened; only the dialog step is skipped for a
            // finishing or destroyed activity.
            if (activity.isFinishing() || activity.isDestroyed()) return;

            OutputNotifier notifier = new OutputNotifier(activity);
            DialogUtils.showOutputDialog(activity, filePath, activity.defaultName);
            // The default name just used is replaced by one built by StringHelper.appendTimestamp
            // from a TTS prefix.
            activity.defaultName = StringHelper.appendTimestamp(new StringBuilder().append("TTS"));

        } else {

            if (activity.adDialogHolder != null) {
                DialogUtils.dismissDialog(activity.adDialogHolder.dialog);
            }

            try {
                File targetFile = new File(filePath);
                //noinspection ResultOfMethodCallIgnored
                targetFile.delete();
            } catch (Throwable ignored) {
            }
        }
    }
}
