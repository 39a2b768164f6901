package app.notification;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.media.MediaMetadataCompat;

import com.welronor.musicplayer.playback.MusicService;

/**
 * Image-load target that puts loaded album art into the media session's metadata.
 */
public class AlbumArtTarget extends e.c.a.s.j.g_2<Bitmap> {

    public final MusicService service;
    public final MediaMetadataCompat.b_2 builder;

    public AlbumArtTarget(MusicService service, int width, int height, MediaMetadataCompat.b_2 builder) {
        super(width, height);
        this.service = service;
        this.builder = builder;
    }

    @Override
    public void c(Drawable placeholder) {
        // No art is set here before the builder's result goes to the session; b() below sets it
        // first.
        service.mediaSession.b.i(builder.a());
    }

    @Override
    public void b(Bitmap resource, e.c.a.s.k.f_2<? super Bitmap> glideAnimation) {
        try {
            // The session gets a separate copy, not the bitmap handed in.
            builder.b(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, copyBitmap(resource));
            service.mediaSession.b.i(builder.a());
        } catch (OutOfMemoryError e) {
            builder.b(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, null);
            service.mediaSession.b.i(builder.a());
        }
    }

    private Bitmap copyBitmap(Bitmap originalBitmap) {

        Bitmap.Config config = originalBitmap.getConfig();
        // getConfig() can be null for some bitmaps; RGB_565 is used then.
        if (config == null) {
            config = Bitmap.Config.RGB_565;
        }

        Bitmap bitmap;
        try {
            // Immutable copy; null on OutOfMemoryError, which is then stored as the art.
            bitmap = originalBitmap.copy(config, false);
        } catch (OutOfMemoryError e) {
            bitmap = null;
        }
        return bitmap;
    }
}
