package app.notification;

import android.support.v4.media.MediaMetadataCompat;

import com.welronor.musicplayer.playback.MusicService;

import app.util2.DialogUtils;
public final class MediaSessionArtLoader implements Runnable {
  public final MediaMetadataCompat.b_2 builder;
  public final MusicService service;

  public MediaSessionArtLoader(MusicService musicService,
      MediaMetadataCompat.b_2 metaData) {
    service = musicService;
    this.builder = metaData;
  }

  @Override public final void run() {
    MusicService service = this.service;
    MediaMetadataCompat.b_2 metaData = builder;
    // The current song is read when run() executes, not when this loader is built.
    e.c.a.j_2 glideRequest =
        e.c.a.c_2.e(service).j().T(DialogUtils.getAlbumArtUri(service.getCurrentSong().albumId));
    // Art is requested at a quarter of the screen size, e.g. 1080x1920 gives 270x480.
    int width = service.screenSize.x / 4;
    int height = service.screenSize.y / 4;
    glideRequest.M(new AlbumArtTarget(service, width, height, metaData), null,
        glideRequest, e.c.a.u.e_2.a);
  }

}
