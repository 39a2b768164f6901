/*
 * Starts an album-art load for the current song and ties its result to the small widget. run
 * cancels any load still recorded on the widget, builds a Glide bitmap request for the current
 * song's album art URI, and sends it into a new WidgetAlbumArtTarget sized widget.albumArtSize
 * square. It then records that target on the widget so the next run can cancel it.
 */
package app.widget;

import android.content.Context;
import android.widget.RemoteViews;

import com.welronor.musicplayer.appwidgets.TransparentWidgetSmall;
import com.welronor.musicplayer.playback.MusicService;

import android.graphics.Bitmap;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import app.util2.DialogUtils;
/**
 * Loads the album artwork of the current song and updates the widget with it.
 */
public final class WidgetArtUpdater implements Runnable {
    public final TransparentWidgetSmall widget;
    public final Context context;
    public final MusicService service;
    public final RemoteViews views;
    public final int[] appWidgetIds;

    @Override
    public void run() {
        final TransparentWidgetSmall widget = this.widget;
        final Context context = this.context;
        final MusicService service = this.service;
        final RemoteViews views = this.views;
        final int[] appWidgetIds = this.appWidgetIds;

        // Cancel the previous artwork load, if any
        if (widget.albumArtTarget != null) {
            Glide.with(context).clear(widget.albumArtTarget);
        }

        RequestBuilder<Bitmap> request = Glide.with(context)
                .asBitmap()
                .load(DialogUtils.getAlbumArtUri(service.getCurrentSong().albumId));
        WidgetAlbumArtTarget target = new WidgetAlbumArtTarget(widget, widget.albumArtSize, widget.albumArtSize, views, service, appWidgetIds);
        request.into(target);
        // Storing the target here is what lets the next run cancel this load.
        widget.albumArtTarget = target;

    }

    public WidgetArtUpdater(TransparentWidgetSmall widget, Context context, MusicService service, RemoteViews views, int[] appWidgetIds) {
        this.widget = widget;
        this.context = context;
        this.service = service;
        this.views = views;
        this.appWidgetIds = appWidgetIds;
    }
}
