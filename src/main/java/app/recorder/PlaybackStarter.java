/*
 * Lets playback be triggered from any thread by queuing PlaybackStartTask through runOnUiThread,
 * because MediaPlayer setup and view changes there must run on the UI thread.
 */
package app.recorder;

import com.welronor.bravevel.new_recorder.AudioRecorderActivityNew;

public final class PlaybackStarter implements Runnable {
    public final AudioRecorderActivityNew activity;

    public PlaybackStarter(AudioRecorderActivityNew audioRecorderActivityNew) {
        this.activity = audioRecorderActivityNew;
    }

    @Override
    public final void run() {
        AudioRecorderActivityNew audioRecorderActivityNew = this.activity;
        audioRecorderActivityNew.runOnUiThread(new PlaybackStartTask(audioRecorderActivityNew));
    }
}
