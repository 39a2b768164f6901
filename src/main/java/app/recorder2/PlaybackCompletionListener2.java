/*
 * When a MediaPlayer reaches the end of its media, this calls RecorderDialog.stopPlayback so
 * playback state and controls reset.
 */
package app.recorder2;

import android.media.MediaPlayer;

public final class PlaybackCompletionListener2 implements MediaPlayer.OnCompletionListener {
    public final RecorderDialog fragment;

    public PlaybackCompletionListener2(RecorderDialog recorderDialog) {
        this.fragment = recorderDialog;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        this.fragment.stopPlayback();
    }
}
