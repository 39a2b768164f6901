/*
 * Loads the current song's album art for the playback notification, run as a Runnable against a
 * PlaybackNotifier and its notification builder. Any earlier load is cleared first. The art is
 * then requested as a square bitmap into a NotificationTarget, and that target is stored on the
 * notifier so the next run can cancel it.
 */
package app.notification;

import app.util.MediaUtils;

import com.ob.audip.R;

import app.text.StringHelper;
import app.util2.DialogUtils;
import android.graphics.Bitmap;
import androidx.core.app.NotificationCompat;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import timber.log.Timber;
public final class ArtworkLoader implements Runnable {

  public final PlaybackNotifier owner;
  public final NotificationCompat.Builder builder;

  public ArtworkLoader(PlaybackNotifier owner, NotificationCompat.Builder builder) {
    this.owner = owner;
    this.builder = builder;
  }

  @Override public final void run() {
    PlaybackNotifier owner = this.owner;
    NotificationCompat.Builder builder = this.builder;
    if (owner.artworkTarget != null) {
      // Clearing the previous target stops an earlier, slower load from delivering art after the
      // song has changed.
      Glide.with(owner.service).clear(owner.artworkTarget);
    }
    int dimens = MediaUtils.dpToPx(320, owner.service);
    Timber.d(StringHelper.concatInt("Image size is: ", dimens));
    // If the album art fails to load, the default dark artwork drawable is loaded into the same
    // target instead.
    RequestBuilder<Bitmap> glideRequest =
        Glide.with(owner.service).asBitmap().load(DialogUtils.getAlbumArtUri(owner.service.getCurrentSong().albumId))
            .error(Glide.with(owner.service).asBitmap().load(R.drawable.default_artwork_dark));
    NotificationTarget target = new NotificationTarget(owner, dimens, dimens, builder);
    glideRequest.into(target);
    owner.artworkTarget = target;
  }

}
