/*
 * Receives a bitmap that Glide has loaded at a fixed size and publishes media session metadata
 * from the shared builder when the load ends. On success the metadata carries album art, and
 * otherwise it carries none. Fields already set on the builder are published along with the art.
 * The session receives its own immutable copy of the bitmap, not the instance Glide loaded.
 */
package app.notification;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.media.MediaMetadataCompat;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.welronor.musicplayer.playback.MusicService;

public class AlbumArtTarget extends SimpleTarget<Bitmap> {

    public final MusicService service;
    public final MediaMetadataCompat.Builder builder;

    public AlbumArtTarget(MusicService service, int width, int height, MediaMetadataCompat.Builder builder) {
        super(width, height);
        this.service = service;
        this.builder = builder;
    }

    @Override
    public void onLoadFailed(Drawable placeholder) {
        // A failed load still publishes the builder's current fields, so the session gets the text
        // metadata without new art.
        service.mediaSession.setMetadata(builder.build());
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
        try {
            // If copyBitmap runs out of memory it returns null, and null is stored as the art.
            builder.putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, copyBitmap(resource));
            service.mediaSession.setMetadata(builder.build());
        } catch (OutOfMemoryError e) {
            builder.putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, null);
            service.mediaSession.setMetadata(builder.build());
        }
    }

    private Bitmap copyBitmap(Bitmap originalBitmap) {

        Bitmap.Config config = originalBitmap.getConfig();
        // getConfig can return null. In that case RGB_565 is used so that copy receives a valid
        // config.
        if (config == null) {
            config = Bitmap.Config.RGB_565;
        }

        Bitmap bitmap;
        try {
            bitmap = originalBitmap.copy(config, false);
        } catch (OutOfMemoryError e) {
            bitmap = null;
        }
        return bitmap;
    }
}
