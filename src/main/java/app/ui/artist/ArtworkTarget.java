/*
 * Receives the artist header bitmap from Glide and updates the detail fragment's header. On
 * success it shows the bitmap, fades in both shades over 1000 ms and reports the content as
 * loaded. On failure it shows a centered music note icon and fades the shades in the same way.
 */
package app.ui.artist;

import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.ob.audip.R;


public class ArtworkTarget extends BitmapImageViewTarget {

    public final ArtistDetailFragment fragment;

    public ArtworkTarget(ArtistDetailFragment fragment, ImageView view) {
        super(view);
        this.fragment = fragment;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        super.onResourceReady(resource, transition);

        fragment.fadeIn(fragment.upperShade, 1000L);
        fragment.fadeIn(fragment.lowerShade, 1000L);

        fragment.onContentLoaded();
    }

    @Override
    public void onLoadFailed(Drawable drawable) {
        // Clears the target's current bitmap first; onContentLoaded is reached only on the success
        // path.
        setResource(null);
        view.setImageDrawable(drawable);
        // A music note icon stands in for the missing artwork
        fragment.binding.headerImage.setScaleType(ImageView.ScaleType.CENTER);
        fragment.binding.headerImage.setImageResource(R.drawable.ic_music_note_24dp);
        fragment.fadeIn(fragment.upperShade, 1000L);
        fragment.fadeIn(fragment.lowerShade, 1000L);
    }
}
