/*
 * Background thread that parses the current recording file into a CheapSoundFile on the activity.
 * When that succeeds and the activity is still active, it queues WaveformRefreshTask on the UI
 * thread.
 */
package app.recorder;

import com.welronor.bravevel.new_recorder.AudioRecorderActivityNew;
import com.welronor.bravevel.wavelibrary.soundfile.CheapSoundFile;

import app.util.MediaUtils;

public class SoundFileLoaderThread extends Thread {

    public final AudioRecorderActivityNew activity;

    public SoundFileLoaderThread(AudioRecorderActivityNew audioRecorderActivityNew) {
        this.activity = audioRecorderActivityNew;
    }

    @Override
    public void run() {
        CheapSoundFile checkSoundFile;
        try {
            AudioRecorderActivityNew audioRecorderActivityNew = this.activity;
            audioRecorderActivityNew.soundFile = CheapSoundFile.create(audioRecorderActivityNew.recordingFile.getAbsolutePath(), null, false);
            checkSoundFile = this.activity.soundFile;
        } catch (Throwable th) {
            boolean loading = MediaUtils.isLoading;
            return;
        }
        // A null result or an exception ends the thread without touching the UI.
        if (checkSoundFile == null) {
            return;
        }
        // Skips the refresh once isActive is cleared, so views are not updated after the activity
        // stops being active.
        if (this.activity.isActive) {
            this.activity.runOnUiThread(new WaveformRefreshTask(this));
        }
    }
}
