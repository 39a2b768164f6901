package com.welronor.musicplayer.appwidgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.RemoteViews;

import com.ob.audip.R;
import com.welronor.musicplayer.models.Song;
import com.welronor.musicplayer.playback.MusicService;

import app.util.MediaUtils;
import app.widget.BaseWidgetProvider;
import app.widget.WidgetAlbumArtTarget;
import app.widget.WidgetArtUpdater;

/**
 * The small home-screen widget: album art, title, artist, previous, play/pause and next. The
 * running MusicService keeps it up to date.
 */
public class TransparentWidgetSmall extends BaseWidgetProvider {
    /**
     * The artwork load in flight, cleared when a newer one starts.
     */
    public WidgetAlbumArtTarget albumArtTarget;
    /**
     * Width and height of the loaded artwork in px.
     */
    public int albumArtSize;

    /**
     * A new song or play state redraws the placed widgets.
     */
    public void notifyChange(MusicService service, String what) {
        if ((MusicService.META_CHANGED.equals(what) || MusicService.PLAYSTATE_CHANGED.equals(what))
                && hasWidgetInstances(service)) {
            performUpdate(service, AppWidgetManager.getInstance(service).getAppWidgetIds(new ComponentName(service, getClass())));
        }
    }

    /**
     * Shows the service's current song and play state; null ids update every placed widget.
     */
    public void performUpdate(MusicService service, int[] appWidgetIds) {
        RemoteViews views = new RemoteViews(service.getPackageName(), R.layout.transparent_widget_small);
        Song song = service.getCurrentSong();
        views.setTextViewText(R.id.song_title, song.title);
        views.setTextViewText(R.id.song_artist, song.artistName);
        views.setImageViewResource(R.id.play_pause, service.isPlaying
                ? R.drawable.ic_pause_white_notification : R.drawable.ic_play_arrow_white_notification);
        views.setImageViewResource(R.id.next, R.drawable.ic_skip_next_notification);
        views.setImageViewResource(R.id.previous, R.drawable.ic_skip_previous_notification);

        ComponentName serviceName = new ComponentName(service, MusicService.class);
        views.setOnClickPendingIntent(R.id.previous, getServicePendingIntent(service, "com.welronor.musicplayer.previous", serviceName));
        views.setOnClickPendingIntent(R.id.play_pause, getServicePendingIntent(service, "com.welronor.musicplayer.togglepause", serviceName));
        views.setOnClickPendingIntent(R.id.next, getServicePendingIntent(service, "com.welronor.musicplayer.next", serviceName));
        Intent intent = new Intent().setClassName(service, "com.welronor.musicplayer.activities.MusicPlayerActivity");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        views.setOnClickPendingIntent(R.id.album_art, PendingIntent.getActivity(service, 0, intent, PendingIntent.FLAG_IMMUTABLE));

        if (albumArtSize == 0) {
            albumArtSize = MediaUtils.dpToPx(64, service);
        }
        service.handler.post(new WidgetArtUpdater(this, service, service, views, appWidgetIds));
    }
}
