/*
 * Once the splash video's player is prepared, sets both the left and right volume to 0.8 of full
 * and starts playback through the VideoView rather than through the MediaPlayer directly.
 */
package app.splash;

import android.media.MediaPlayer;
import android.widget.VideoView;

public final class SplashVideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final VideoView videoView;

    public SplashVideoPreparedListener(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        VideoView videoView = this.videoView;
        mp.setVolume(0.8f, 0.8f);
        videoView.start();
    }
}
