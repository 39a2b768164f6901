/*
 * Forwards sound-file loading progress to the activity's progress dialog when one is showing, and
 * returns true on every call.
 */
package app.trim.listeners2;

import com.welronor.bravevel.trim_new.TrimActivitySingleWave;
import com.welronor.bravevel.wavelibrary.soundfile.CheapSoundFile;

import app.audio.effect.listener.AdDialogHolder;

public class ProgressListener implements CheapSoundFile.ProgressListener {
    public final TrimActivitySingleWave activity;

    public ProgressListener(TrimActivitySingleWave activity) {
        this.activity = activity;
    }

    @Override
    public boolean onProgress(double d) {
        AdDialogHolder progressDialogHelper = activity.progressDialog;
        if (progressDialogHelper != null) {
            // The fraction is scaled to a percentage and truncated, so 0.456 becomes 45.
            progressDialogHelper.updateProgress((int) (d * 100.0d));
        }
        return true;
    }
}
