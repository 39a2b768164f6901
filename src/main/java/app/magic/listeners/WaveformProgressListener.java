/*
 * Forwards decode progress to the activity's progress dialog as a whole percentage.
 */
package app.magic.listeners;

import com.welronor.bravevel.magic.MagicActivity;
import com.welronor.bravevel.wavelibrary.soundfile.CheapSoundFile;

import app.audio.effect.listener.AdDialogHolder;

public class WaveformProgressListener implements CheapSoundFile.ProgressListener {
    public final MagicActivity activity;

    public WaveformProgressListener(MagicActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onProgress(double d2) {
        AdDialogHolder progressDialog = this.activity.progressDialog;
        // Updates are skipped once the dialog has been dismissed and the field nulled.
        if (progressDialog != null) {
            // The fraction is scaled and truncated; for example, 0.457 becomes 45.
            progressDialog.updateProgress((int) (d2 * 100.0d));
        }
        return true;
    }
}
