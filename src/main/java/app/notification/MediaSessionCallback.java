/*
 * Forwards media session transport commands to the service. Pause, seek, skip and stop call the
 * service directly, while play is posted to the service handler as message 22.
 */
package app.notification;

import android.support.v4.media.session.MediaSessionCompat;

import com.welronor.musicplayer.playback.MusicService;

public class MediaSessionCallback extends MediaSessionCompat.Callback {

  public final MusicService service;

  public MediaSessionCallback(MusicService service) {
    super();
    this.service = service;
  }

  @Override public void onPause() {
    service.pause();
    service.pausedByTransientLoss = false;
  }

  @Override public void onPlay() {
    if (service.handler != null) {
      // Removing pending 22 messages first keeps at most one play request queued.
      service.handler.removeMessages(22);
      service.handler.obtainMessage(22).sendToTarget();
    }
  }

  @Override public void onSeekTo(long pos) {
    service.seek(pos);
  }

  @Override public void onSkipToNext() {
    service.next(true);
  }

  @Override public void onSkipToPrevious() {
    service.previous(false);
  }


  /**
   * Stop pauses, clears the transient-loss flag, rewinds to zero and then stops the service.
   */
  @Override public void onStop() {
    service.pause();
    service.pausedByTransientLoss = false;
    service.seek(0);
    service.stop();
  }
}
