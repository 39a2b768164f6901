/*
 * Glide listener for the album art request: on success it leaves the image to Glide, and on
 * failure it shows the default dark artwork in the view held by AlbumArtState.
 */
package app.player.ui;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ob.audip.R;

public class AlbumArtLoadListener implements RequestListener<Drawable> {

    /**
     * This supplies the ImageView that receives the fallback artwork.
     */
    public final AlbumArtState holder;

    public AlbumArtLoadListener(AlbumArtState holder) {
        this.holder = holder;
    }

    /**
     * Returning false lets Glide put the loaded drawable into the target as usual.
     */
    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        Drawable bitmapDrawable = ((Drawable) resource);
        return false;
    }

    /**
     * Returning true tells Glide the failure is handled, so Glide does not replace the default
     * artwork set here with its own failure handling.
     */
    @Override
    public boolean onLoadFailed(GlideException event, Object glideUrl, Target<Drawable> target, boolean isFirstEvent) {
        holder.albumArt.setImageResource(R.drawable.default_artwork_dark);
        return true;
    }
}
