/*
 * Dialog button handler that tears down background recording. It cancels and detaches the running
 * service's recorder and shuts the service down. It then deletes the file at recordingPath and
 * performs a back navigation on the activity.
 */
package app.recorder;

import android.content.DialogInterface;

import com.welronor.bravevel.new_recorder.AudioRecorderActivityNew;
import com.welronor.bravevel.new_recorder.service.AudioRecorderService;

import app.main.recorder.ProgressCallbacks;
import app.main.recorder.Recorder;
import app.util.MediaUtils;

public final class StopServiceListener implements DialogInterface.OnClickListener {
    public final AudioRecorderActivityNew activity;

    public StopServiceListener(AudioRecorderActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        AudioRecorderService service = AudioRecorderService.instance;
        if (service != null) {
            ProgressCallbacks callbacks = service.recorder;
            if (callbacks != null) {
                // The recorder is cast to Recorder before cancel. Any failure, including a failed
                // cast, is swallowed.
                try {
                    ((Recorder) callbacks).cancel();
                } catch (Throwable t) {
                    boolean loading = MediaUtils.isLoading;
                }
                // The field is cleared even after a failed cancel, so the service holds no
                // recorder when it shuts down.
                service.recorder = null;
            }
            AudioRecorderService.instance.shutdown();
        }

        String path = AudioRecorderActivityNew.recordingPath;
        if (path != null) {
            MediaUtils.deleteFile(path);
        }
        // Going through the dispatcher lets registered back callbacks run, just as a hardware back
        // press would.
        activity.getOnBackPressedDispatcher().onBackPressed();
    }
}
