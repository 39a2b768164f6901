package app.recorder;

import com.welronor.bravevel.new_recorder.AudioRecorderActivityNew;

/**
 * Sets canShowGainDialog again. It is meant to be posted so the flag goes true after earlier queued work.
 */
public final class ReadyFlagSetter implements Runnable {
    public final AudioRecorderActivityNew activity;

    public ReadyFlagSetter(AudioRecorderActivityNew audioRecorderActivityNew) {
        this.activity = audioRecorderActivityNew;
    }

    @Override
    public final void run() {
        this.activity.canShowGainDialog = true;
    }
}
