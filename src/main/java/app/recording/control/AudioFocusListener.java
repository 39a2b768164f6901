/*
 * Handles audio focus changes for the recorder screen. On transient or permanent focus loss it
 * either pauses playback directly or taps the play button, depending on the activity's fromUser
 * flag. Every other focus change is ignored.
 */
package app.recording.control;

import android.media.AudioManager;

import com.welronor.bravevel.fun_recording.FunRecorderActivity;

public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    public final FunRecorderActivity activity;

    public AudioFocusListener(FunRecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAudioFocusChange(int focusChange) {
        FunRecorderActivity a = activity;

        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            case AudioManager.AUDIOFOCUS_LOSS:
                // Temporary or permanent loss of focus
                if (!a.fromUser) {
                    if (a.isPlaying()) a.pausePlayback();
                } else {
                    // performClick runs the play button's own click handler, so the loss goes
                    // through the same path as a user tap.
                    a.playButton.performClick();
                }
                break;

            default:
                break;
        }
    }
}
