/*
 * Reports a missing file and closes the activity: it shows a toast, dismisses and clears the
 * progress dialog if one is open, then finishes.
 */
package app.trim.listeners2;

import app.util2.DialogUtils;

import android.widget.Toast;

import com.welronor.bravevel.trim_new.TrimActivitySingleWave;
import com.ob.audip.R;

import app.audio.effect.listener.AdDialogHolder;

public final class FileNotFoundRunnable implements Runnable {
    public final TrimActivitySingleWave activity;

    public FileNotFoundRunnable(TrimActivitySingleWave activity) {
        this.activity = activity;
    }

    public final void run() {
        TrimActivitySingleWave trimActivitySingleWave = activity;
        Toast.makeText(trimActivitySingleWave, R.string.file_not_found, Toast.LENGTH_SHORT).show();
        AdDialogHolder progressDialogHelper = trimActivitySingleWave.progressDialog;
        if (progressDialogHelper != null) {
            DialogUtils.dismissDialog(progressDialogHelper.dialog);
            // Clearing the field makes ProgressListener skip its updates instead of driving a
            // dismissed dialog.
            trimActivitySingleWave.progressDialog = null;
        }
        trimActivitySingleWave.finish();
    }
}
