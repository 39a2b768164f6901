/*
 * Background thread that decodes the activity's recording file into a sound file object and, when
 * a waveform was requested, hands the waveform work to the UI thread.
 */
package app.recording.control;

import app.util.MediaUtils;

import com.welronor.bravevel.fun_recording.FunRecorderActivity;
import com.welronor.bravevel.wavelibrary.soundfile.CheapSoundFile;

public class LoadSoundFileThread extends Thread {

    public final FunRecorderActivity activity;

    public LoadSoundFileThread(FunRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CheapSoundFile soundFile;
        try {
            // The old sound file is dropped and gc requested before decoding, so its memory can be
            // reclaimed first.
            activity.soundFile = null;
            Runtime.getRuntime().gc();
            activity.soundFile = CheapSoundFile.create
                    (activity.recordingFile.getAbsolutePath(),
                            null, false);
            soundFile = activity.soundFile;
        } catch (Throwable e) {
            boolean debug = MediaUtils.isDebug;
            return;
        }
        if (soundFile == null) {
            return;
        }
        // runOnUiThread is used because the waveform task touches views, which Android allows only
        // on the main thread.
        if (activity.waveformRequested) {
            activity.runOnUiThread(new WaveformLoadTask(this));
        }
    }
}
