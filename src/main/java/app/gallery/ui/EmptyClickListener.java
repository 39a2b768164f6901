/*
 * Shared, stateless click listener whose handler only reads a constant, so the click has no
 * visible effect.
 */
package app.gallery.ui;

import android.view.View;

import com.welronor.bravevel.videogallery.VideoGallery;

public final class EmptyClickListener implements View.OnClickListener {
    public static final EmptyClickListener INSTANCE = new EmptyClickListener();

    @Override
    public void onClick(View v) {
        int notifyEmpty = VideoGallery.INITIAL_VALUE;
    }
}
