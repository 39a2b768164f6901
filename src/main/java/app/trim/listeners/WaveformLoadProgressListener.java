/*
 * Forwards CheapSoundFile load progress, a fraction, to the activity's progress dialog as a whole
 * percent, and returns true on every call.
 */
package app.trim.listeners;

import com.welronor.bravevel.trim.TrimActivityDoubleWave;
import com.welronor.bravevel.wavelibrary.soundfile.CheapSoundFile;

public class WaveformLoadProgressListener implements CheapSoundFile.ProgressListener {
    private final TrimActivityDoubleWave activity;

    public WaveformLoadProgressListener(TrimActivityDoubleWave trimActivityDoubleWave) {
        this.activity = trimActivityDoubleWave;
    }

    @Override
    public boolean onProgress(double value) {
        TrimActivityDoubleWave activity = this.activity;
        if(activity.progressDialog!=null) {
            // Example: 0.437 becomes 43, because the int cast truncates rather than rounds.
            activity.progressDialog.updateProgress((int)(value*100));
        }
        // The same true result is returned whether or not a dialog was there to update.
        return true;
    }
}
