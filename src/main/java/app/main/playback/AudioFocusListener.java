/*
 * Audio focus handler for the song player dialog that changes the volume, pauses or stops progress
 * updates depending on the focus change value.
 */
package app.main.playback;

import android.media.AudioManager;

import app.util.MediaUtils;

public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    public final SongPlayerDialog owner;
    public AudioFocusListener(SongPlayerDialog dialog){
        owner = dialog;
    }
    @Override
    public final void onAudioFocusChange(int focus) {
        switch (focus) {
            case 1:
                // Value 1 restores full volume, undoing the 0.5 set by the -3 case.
                MediaUtils.setPlayerVolume(1.0f, owner.mediaPlayer);
               break;
            case -2:
            case -1:
                // togglePlayback is called only when a player exists and is playing, so a loss
                // while paused does not start playback.
                if (!(owner.mediaPlayer == null || !owner.mediaPlayer.isPlaying())) {
                    owner.togglePlayback();
                }
                // Progress updates stop on every loss value, whether or not audio was playing.
                owner.stopProgressUpdates();
               break;
            case -3:
                MediaUtils.setPlayerVolume(0.5f, owner.mediaPlayer);
               break;
        }
    }
}
