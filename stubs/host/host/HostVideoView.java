package host;

import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.VideoView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowVideoView;

/**
 * Stand-in for android.widget.VideoView's player under the host run (Robolectric's ShadowVideoView
 * never prepares): as on a phone, the view opens its video in a MediaPlayer (HostMediaPlayer, which
 * knows the file's real duration), prepares it and tells the app's prepared listener; start,
 * pause, seekTo, the position and the completion follow that player on the app's clock, and a
 * source that is no playable file reaches the error listener.
 */
@Implements(VideoView.class)
public class HostVideoView extends ShadowVideoView {

    private MediaPlayer player;
    private boolean prepared;
    private boolean playWhenPrepared;
    private int seekWhenPrepared;

    @Implementation
    @Override
    protected void setVideoPath(String path) {
        super.setVideoPath(path);
        open(path == null ? null : Uri.parse(path));
    }

    @Implementation
    @Override
    protected void setVideoURI(Uri uri) {
        super.setVideoURI(uri);
        open(uri);
    }

    private void open(Uri uri) {
        release();
        playWhenPrepared = false;
        seekWhenPrepared = 0;
        if (uri == null) return;
        MediaPlayer mp = new MediaPlayer();
        player = mp;
        mp.setOnPreparedListener(p -> {
            prepared = true;
            setDuration(p.getDuration());
            if (getOnPreparedListener() != null) getOnPreparedListener().onPrepared(p);
            if (seekWhenPrepared != 0) p.seekTo(seekWhenPrepared);
            if (playWhenPrepared) p.start();
        });
        mp.setOnCompletionListener(p -> {
            playWhenPrepared = false;
            if (getOnCompletionListener() != null) getOnCompletionListener().onCompletion(p);
        });
        mp.setOnErrorListener((p, what, extra) -> {
            // Only the app's error listener hears of the failure. The platform VideoView also
            // shows an error dialog when that listener is missing or returns false, and no dialog
            // appears here.
            release();
            return getOnErrorListener() != null && getOnErrorListener().onError(p, what, extra);
        });
        try {
            mp.setDataSource(RuntimeEnvironment.getApplication(), uri);
            mp.prepareAsync();
        } catch (Exception e) {
            player = null;
            mp.release();
            if (getOnErrorListener() != null) getOnErrorListener().onError(mp, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    private void release() {
        if (player != null) player.release();
        player = null;
        prepared = false;
    }

    private boolean ready() {
        return player != null && prepared;
    }

    @Implementation
    @Override
    protected void start() {
        super.start();
        if (ready()) player.start();
        playWhenPrepared = true;
    }

    @Implementation
    @Override
    protected void pause() {
        super.pause();
        if (ready() && player.isPlaying()) player.pause();
        playWhenPrepared = false;
    }

    @Implementation
    @Override
    protected void stopPlayback() {
        super.stopPlayback();
        if (player != null) player.stop();
        release();
        playWhenPrepared = false;
    }

    @Implementation
    @Override
    protected void suspend() {
        super.suspend();
        release();
    }

    @Implementation
    @Override
    protected boolean isPlaying() {
        return ready() && player.isPlaying();
    }

    @Implementation
    @Override
    protected void seekTo(int msec) {
        super.seekTo(msec);
        if (ready()) {
            player.seekTo(msec);
            seekWhenPrepared = 0;
        } else {
            seekWhenPrepared = msec;
        }
    }

    @Implementation
    @Override
    protected int getCurrentPosition() {
        return ready() ? player.getCurrentPosition() : 0;
    }

    @Implementation
    @Override
    protected int getDuration() {
        return ready() ? player.getDuration() : -1;
    }
}
