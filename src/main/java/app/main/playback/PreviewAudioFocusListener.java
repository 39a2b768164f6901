/*
 * Audio focus handler for the preview dialog. Value 1 restores full volume, -3 lowers it to half,
 * and -1 or -2 stop playback through stopIfPlaying; other values are ignored.
 */
package app.main.playback;

import android.media.AudioManager;

import app.util.MediaUtils;

public final class PreviewAudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    public final PreviewDialog owner;
    public PreviewAudioFocusListener(PreviewDialog dialog){
        owner = dialog;
    }
    @Override
    public final void onAudioFocusChange(int focus) {
        switch (focus) {
            case 1:
                MediaUtils.setPlayerVolume(1.0f, owner.mediaPlayer);
                break;
            case -2:
            case -1:
                owner.stopIfPlaying();
                break;
            case -3:
                MediaUtils.setPlayerVolume(0.5f, owner.mediaPlayer);
                break;
        }
    }
}
