/*
 * Manages two platform MediaPlayer instances for gapless playback: player is the one sounding, and
 * nextPlayer is prepared ahead and chained to it with setNextMediaPlayer. prepare loads a path
 * into either player, and setNextDataSource builds and chains the next one. The completion and
 * error callbacks swap or rebuild players and report to the service through handler using message
 * codes. handler must be assigned before playback starts, because both callbacks post to it. The
 * service is held weakly and read again on each use.
 */
package app.notification;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.welronor.musicplayer.playback.MusicService;

import app.text.StringHelper;
import app.util.MediaUtils;

import java.io.File;

import timber.log.Timber;
import java.lang.ref.WeakReference;

public class MediaPlayerHolder implements MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener {


  public Handler handler;
  public boolean isNextActive = false;

  public final WeakReference<MusicService> service;

  // The current player and the prepared player that follows it.
  public MediaPlayer player = new MediaPlayer();
  public MediaPlayer nextPlayer;

  public MediaPlayerHolder(MusicService service) {
    this.service = new WeakReference<>(service);
  }

  /**
   * Any failure to read the duration returns -1 instead of throwing.
   */
  public long getDuration() {
    try {
      return player.getDuration();
    } catch (Throwable e) {
      return -1;
    }
  }

  /**
   * Resets the given player and prepares it synchronously. Any throwable yields false. The
   * completion and error listeners are attached only after a successful prepare.
   */
  public final boolean prepare(final MediaPlayer player, String path) {
    try {
      player.reset();
      player.setOnPreparedListener(null);
      if (path.startsWith("content://")) {
        // Content URIs need a Context, which is taken from the weakly held service.
        player.setDataSource(this.service.get(), Uri.parse(path));
      } else {
        player.setDataSource(path);
      }
      player.setAudioStreamType(AudioManager.STREAM_MUSIC);
      player.prepare();
    } catch (Throwable t) {
      return false;
    }

    player.setOnCompletionListener(this);
    player.setOnErrorListener(this);

    return true;
  }

  public void setNextDataSource(final String path) {
    try {
      // Unlinks any earlier successor first. An illegal-state or null-pointer failure stops here
      // without touching nextPlayer.
      player.setNextMediaPlayer(null);
    } catch (IllegalArgumentException e) {
      Timber.d("Next media player is current one, continuing");
    } catch (IllegalStateException e) {
      Timber.d("Media player not initialized!");
      return;
    } catch (NullPointerException e) {
      Timber.d("Media player not ");
      return;
    }
    if (nextPlayer != null) {
      nextPlayer.release();
      nextPlayer = null;
    }

    // A null path leaves the current player with no successor, which ends gapless chaining.
    if (path == null) return;

    nextPlayer = new MediaPlayer();
    int audioSessionId = 0;
    try {
      audioSessionId = player.getAudioSessionId();
    } catch (Exception e) {
      audioSessionId = (int)System.currentTimeMillis();
    }
    // The next player joins the current player's audio session.
    nextPlayer.setAudioSessionId(audioSessionId);
    // If prepare fails or the link is refused, the new player is released and nextPlayer returns
    // to null.
    if (prepare(nextPlayer, path)) {
      try {
        player.setNextMediaPlayer(nextPlayer);
      } catch (Throwable e) {
        try {
          MediaUtils.logException("Path - " + path + " File exists" + new File(path).exists() + " Throwable - " + e);
        } catch (Throwable ignored) {
        }
        if (nextPlayer != null) {
          nextPlayer.release();
          nextPlayer = null;
        }
      }
    } else {
      if (nextPlayer != null) {
        nextPlayer.release();
        nextPlayer = null;
      }
    }


  }

  public void setVolume(float vol) {
    try {
      player.setVolume(vol, vol);
    } catch (Throwable e) {
    }
  }

  @Override
  public void onCompletion(MediaPlayer mp) {
    // When the current player ends with a prepared successor, the finished player is released,
    // nextPlayer becomes player and message 2 is sent. Any other completion sends message 1.
    if (mp == player && nextPlayer != null) {
      isNextActive = false;
      player.release();
      player = nextPlayer;
      isNextActive = true;
      nextPlayer = null;
      handler.sendEmptyMessage(2);
    } else {
      handler.sendEmptyMessage(1);
    }
  }

  @Override
  public boolean onError(MediaPlayer mp, int what, int extra) {
    Timber.d(StringHelper.concatInt("MediaPlayer Error what: ", what));
    switch (what) {
      // For error 100, the current position and path are kept in a PendingTrack and the player is
      // replaced with a fresh one. A message 3 carrying the PendingTrack is then posted after 2000
      // ms.
      case 100:
        MusicService service = this.service.get();
        PendingTrack pendingTrack = new PendingTrack(service.getCurrentPosition(), service.getPath());
        isNextActive = false;
        player.release();
        player = new MediaPlayer();
        Message msg = handler.obtainMessage(3, pendingTrack);
        handler.sendMessageDelayed(msg, 2000);
        return true;
      // Error -38 is reported as handled, with no other action.
      case -38:
        return true;
      default:
        break;
    }
    return false; // true if the method handled the error, false if it didn't. Returning false, or not having an OnErrorListener at all, will cause the OnCompletionListener to be called.
  }

  /**
   * Holds the position and path of the track to resume after a player rebuild.
   */
  public static final class PendingTrack {
    public long time;
    public String path;

    public PendingTrack(long time, String path) {
      this.time = time;
      this.path = path;
    }
  }

}
