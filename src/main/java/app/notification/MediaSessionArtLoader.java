/*
 * Starts a Glide load of the current song's album art, sized to a quarter of the screen in each
 * direction. The result goes into an AlbumArtTarget, which publishes the session metadata when the
 * load ends.
 */
package app.notification;

import android.support.v4.media.MediaMetadataCompat;

import com.welronor.musicplayer.playback.MusicService;

import app.util2.DialogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import android.graphics.Bitmap;
public final class MediaSessionArtLoader implements Runnable {
  public final MediaMetadataCompat.Builder builder;
  public final MusicService service;

  public MediaSessionArtLoader(MusicService musicService,
      MediaMetadataCompat.Builder metaData) {
    service = musicService;
    this.builder = metaData;
  }

  @Override public final void run() {
    MusicService service = this.service;
    MediaMetadataCompat.Builder metaData = builder;
    RequestBuilder<Bitmap> glideRequest =
        Glide.with(service).asBitmap().load(DialogUtils.getAlbumArtUri(service.getCurrentSong().albumId));
    // Integer division applies, so a 1080 by 1920 screen gives a 270 by 480 target.
    int width = service.screenSize.x / 4;
    int height = service.screenSize.y / 4;
    glideRequest.into(new AlbumArtTarget(service, width, height, metaData));
  }

}
