/*
 * Runnable that finishes a batch conversion. For each path in activity.outputPaths it asks
 * MediaUtils to scan the file and calls saveAsRingtoneType with type 0. It then dismisses the
 * progress dialog, resets selectedMode to 0 and shows a completion toast. Because it dismisses a
 * dialog and shows a Toast, it must run on a thread with a Looper, normally the main thread.
 */
package app.audio.multiconvert;

import android.widget.Toast;

import com.welronor.bravevel.multi.MultiActivity;
import com.ob.audip.R;

import app.audio.effect.listener.AdDialogHolder;
import app.audio.lookup.MediaLibrary;
import app.util2.DialogUtils;
import app.util.MediaUtils;

public final class MultiConvertTask implements Runnable {
    public final MultiActivity activity;
    public final AdDialogHolder progress;

    public MultiConvertTask(MultiActivity activity, AdDialogHolder progress) {
        this.activity = activity;
        this.progress = progress;
    }

    @Override
    public final void run() {
        MultiActivity activity = this.activity;
        AdDialogHolder progress = this.progress;
        for (String path : activity.outputPaths) {
            MediaUtils.scanMediaFile(path, activity.getApplicationContext());
            MediaUtils.scanMediaFile(path, activity.getApplicationContext());
            MediaUtils.scanMediaFile(path, activity.getApplicationContext());
            MediaUtils.scanMediaFile(path, activity.getApplicationContext());
            MediaUtils.saveAsRingtoneType(path, 0, activity);
            // Sets the shared MediaLibrary.trimEnabled flag once for each output; with an empty
            // outputPaths list the flag is left untouched.
            MediaLibrary.trimEnabled = true;
        }
        // progress may be null, so the dialog is dismissed only when a holder was given.
        if (progress != null) {
            DialogUtils.dismissDialog(progress.dialog);
        }
        // Resetting selectedMode to 0 sends the next confirm in MultiCreateConfirmListener down
        // the mix path again.
        activity.selectedMode = 0;
        Toast.makeText(activity, activity.getString(R.string.all_audio_converted), Toast.LENGTH_SHORT).show();
    }
}
