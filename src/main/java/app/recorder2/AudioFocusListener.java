/*
 * Reacts to audio focus loss for a RecorderDialog: on a transient or permanent loss it either
 * toggles recording off through the record button or stops active playback.
 */
package app.recorder2;

import android.media.AudioManager;

public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    public final RecorderDialog fragment;

    public AudioFocusListener(RecorderDialog recorderDialog) {
        this.fragment = recorderDialog;
    }

    @Override
    public final void onAudioFocusChange(int i) {
        RecorderDialog recorderDialog = this.fragment;
        // -2 is AudioManager.AUDIOFOCUS_LOSS_TRANSIENT and -1 is AUDIOFOCUS_LOSS; both branches
        // act the same, and any other change, such as a focus gain, is ignored.
        if (i != -2) {
            if (i == -1) {
                if (!recorderDialog.recording) {
                    if (recorderDialog.isPlaybackActive()) {
                        recorderDialog.stopPlayback();
                    }
                } else {
                    // Runs the record button's own click handler instead of stopping the recorder
                    // directly, so this takes the same path as a user tap.
                    recorderDialog.recordButton.performClick();
                }
            }
        } else if (!recorderDialog.recording) {
            if (recorderDialog.isPlaybackActive()) {
                recorderDialog.stopPlayback();
            }
        } else {
            recorderDialog.recordButton.performClick();
        }
    }
}
