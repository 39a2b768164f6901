/*
 * Background thread that decodes the chosen audio into activity.soundFile through
 * CheapSoundFile.create, reporting progress through the given listener. On success it posts
 * LoadedFileSetupRunnable to the UI thread. On a null result or any throwable, it dismisses and
 * nulls the progress dialog and returns without posting.
 */
package app.magic.listeners;

import com.welronor.bravevel.baseactivity.BaseActivitySuper;
import com.welronor.bravevel.magic.MagicActivity;
import com.welronor.bravevel.wavelibrary.soundfile.CheapSoundFile;

import app.audio.effect.listener.AdDialogHolder;
import app.util2.DialogUtils;
import app.util.MediaUtils;

public class WaveformLoaderThread extends Thread {
    public final MagicActivity activity;
    public final CheapSoundFile.ProgressListener listener;

    public WaveformLoaderThread(MagicActivity activity, CheapSoundFile.ProgressListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            BaseActivitySuper baseActivitySuper = this.activity;
            // directPath is used when useDirectPath is set; otherwise the path comes from song.
            String path = baseActivitySuper.useDirectPath ? baseActivitySuper.directPath : baseActivitySuper.song.getPath();
            this.activity.soundFile = CheapSoundFile.create(path, this.listener, false);
            // A null result gets the same dialog teardown as a thrown error and skips setup.
            if (this.activity.soundFile == null) {
                AdDialogHolder progressDialog = this.activity.progressDialog;
                if (progressDialog != null) {
                    DialogUtils.dismissDialog(progressDialog.dialog);
                    this.activity.progressDialog = null;
                }
                return;
            }
        } catch (Throwable th) {
            AdDialogHolder progressDialog = this.activity.progressDialog;
            if (progressDialog != null) {
                DialogUtils.dismissDialog(progressDialog.dialog);
                this.activity.progressDialog = null;
            }
            boolean z = MediaUtils.isLoading;
            return;
        }
        // Reached only after a non-null sound file; the setup touches views, so it is sent to the
        // UI thread.
        this.activity.runOnUiThread(new LoadedFileSetupRunnable(this));
    }
}
