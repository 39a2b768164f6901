package app.notification;

import app.util.MediaUtils;

import com.ob.audip.R;

import app.text.StringHelper;
import app.util2.DialogUtils;
public final class ArtworkLoader implements Runnable {

  public final PlaybackNotifier owner;
  public final d.j.c.j_2 builder;

  public ArtworkLoader(PlaybackNotifier owner, d.j.c.j_2 builder) {
    this.owner = owner;
    this.builder = builder;
  }

  @Override public final void run() {
    PlaybackNotifier owner = this.owner;
    d.j.c.j_2 builder = this.builder;
    // Any target from an earlier run goes through l() before a new load starts; artTarget is null
    // only before the first run.
    if (owner.artTarget != null) {
      e.c.a.c_2.e(owner.service).l(owner.artTarget);
    }
    // 320 dp in pixels, e.g. 960 at density 3.
    int dimens = MediaUtils.dpToPx(320, owner.service);
    i.a.a.c.a(StringHelper.concatInt("Image size is: ", dimens));
    e.c.a.j_2 glideRequest =
        e.c.a.c_2.e(owner.service).j().T(DialogUtils.getAlbumArtUri(owner.service.getCurrentSong().albumId))
            .J(e.c.a.c_2.e(owner.service).j().R(R.drawable.default_artwork_dark));
    NotificationTarget target = new NotificationTarget(owner, dimens, dimens, builder);
    glideRequest.M(target, null, glideRequest, e.c.a.u.e_2.a);
    // Kept so the next run can pass it to l().
    owner.artTarget = target;
  }

}
