package app.notification;

import android.support.v4.media.session.MediaSessionCompat;

import com.welronor.musicplayer.playback.MusicService;

public class MediaSessionCallback extends MediaSessionCompat.a {

  public final MusicService service;

  public MediaSessionCallback(MusicService service) {
    super();
    this.service = service;
  }

  @Override public void c() {
    service.pause();
    // Cleared after pause(), so the flag ends false whatever pause() did to it.
    service.pausedByTransientLoss = false;
  }

  @Override public void d() {
    if (service.handler != null) {
      // Any pending 22 is removed first, so at most one stays queued.
      service.handler.removeMessages(22);
      service.handler.obtainMessage(22).sendToTarget();
    }
  }

  @Override public void e(long pos) {
    service.seek(pos);
  }

  @Override public void f() {
    service.next(true);
  }

  @Override public void g() {
    service.previous(false);
  }


  @Override public void h() {
    // Order matters: pause, clear the flag, rewind to 0, then stop.
    service.pause();
    service.pausedByTransientLoss = false;
    service.seek(0);
    service.stop();
  }
}
