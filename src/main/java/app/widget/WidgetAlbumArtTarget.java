/*
 * Receives the result of a Glide bitmap load for the small widget's album art and pushes it to the
 * widget. Success and failure both end in setAlbumArt, which writes either the bitmap or the
 * default artwork into the held RemoteViews and redraws the given widget ids.
 */
package app.widget;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.RemoteViews;

import com.welronor.musicplayer.appwidgets.TransparentWidgetSmall;
import com.welronor.musicplayer.playback.MusicService;
import com.ob.audip.R;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class WidgetAlbumArtTarget extends SimpleTarget<Bitmap> {
    public final TransparentWidgetSmall widget;
    public final RemoteViews views;
    public final MusicService service;
    public final int[] appWidgetIds;

    public WidgetAlbumArtTarget(TransparentWidgetSmall widget, int width, int height, RemoteViews views, MusicService service, int[] appWidgetIds) {
        super(width,height);
        this.widget = widget;
        this.views = views;
        this.service = service;
        this.appWidgetIds = appWidgetIds;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        setAlbumArt(resource);
    }

    @Override
    public void onLoadFailed(Drawable placeholder) {
        setAlbumArt(null);
    }

    /**
     * A null bitmap, as passed from onLoadFailed, selects the default artwork, so the widget is
     * still redrawn when loading fails. The service serves as the Context for updateWidget.
     */
    public void setAlbumArt(Bitmap resource) {
        if (resource!=null) {
            views.setImageViewBitmap(R.id.album_art, resource);

        } else {
            views.setImageViewResource(R.id.album_art, R.drawable.default_artwork_dark_small);
        }
        widget.updateWidget(service, appWidgetIds, views);
    }

}
