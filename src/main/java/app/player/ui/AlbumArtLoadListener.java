package app.player.ui;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.GlideException;
import com.ob.audip.R;

/**
 * a returns false without using the resource. b puts default_artwork_dark into the held view and
 * returns true.
 */
public class AlbumArtLoadListener implements e.c.a.s.e_2 {

    public final AlbumArtState holder;

    public AlbumArtLoadListener(AlbumArtState holder) {
        this.holder = holder;
    }

    @Override
    public boolean a(Object resource, Object model, e.c.a.s.j.i_2 target, e.c.a.o.a dataSource, boolean isFirstResource) {
        Drawable bitmapDrawable = ((Drawable) resource);
        return false;
    }

    @Override
    public boolean b(GlideException event, Object glideUrl, e.c.a.s.j.i_2 target, boolean isFirstEvent) {
        holder.albumArt.setImageResource(R.drawable.default_artwork_dark);
        return true;
    }
}
