package app.ui.artist;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.ob.audip.R;

import e.c.a.s.j.b_2;

/**
 * Loads artist artwork into the detail fragment's image view, fading the shades in when it arrives
 * or fails.
 */
public class ArtworkTarget extends b_2 {

    public final ArtistDetailFragment fragment;

    public ArtworkTarget(ArtistDetailFragment fragment, ImageView view) {
        super(view);
        this.fragment = fragment;
    }

    @Override
    public void b(Object resource, e.c.a.s.k.f_2 transition) {
        // The resource is assumed to be a Bitmap; another type would fail this cast.
        super.b((Bitmap) resource, transition);

        fragment.fadeIn(fragment.upperShade, 1000L);
        fragment.fadeIn(fragment.lowerShade, 1000L);

        // Content-loaded is signalled only on success; the failure path fades the shades but does
        // not signal it.
        fragment.onContentLoaded();
    }

    @Override
    public void c(Drawable drawable) {
        // Clears the pending request before showing the fallback drawable.
        j(null);
        ((ImageView) b).setImageDrawable(drawable);
        // A music note icon stands in for the missing artwork
        fragment.binding.artworkView.setScaleType(ImageView.ScaleType.CENTER);
        fragment.binding.artworkView.setImageResource(R.drawable.ic_music_note_24dp);
        fragment.fadeIn(fragment.upperShade, 1000L);
        fragment.fadeIn(fragment.lowerShade, 1000L);
    }
}
