package app.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.welronor.musicplayer.activities.MusicPlayerActivity;
import com.welronor.musicplayer.appwidgets.TransparentWidgetSmall;
import com.welronor.musicplayer.playback.MusicService;
import com.ob.audip.R;

import app.notification.PlaybackController;
import timber.log.Timber;

public abstract class BaseWidgetProvider extends AppWidgetProvider {

    /**
     * Creates a {@link PendingIntent} to operate a command on the music playback service.
     *
     * @param context   The {@link Context} to use.
     * @param command   The command to execute when the pending intent is executed.
     * @param className The component the command is sent to.
     */
    public PendingIntent getServicePendingIntent(Context context, String command, ComponentName className) {
        Intent intent = new Intent(command);
        intent.setComponent(className);
        // Request code 0 and flags 0: intents differing only in extras would share one
        // PendingIntent, so commands must differ by action.
        return PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Returns true only when at least one instance of this provider class is placed.
     */
    public final boolean hasWidgetInstances(Context context) {
        try {
            ComponentName widgetClassName = new ComponentName(context, getClass());
            int[] appWidgetIds = AppWidgetManager.getInstance(context).getAppWidgetIds(widgetClassName);
            return appWidgetIds.length > 0;
        } catch (Throwable e) {
            // Any exception from the widget manager counts as no widgets, so callers never start
            // the service on a failed lookup.
            return false; // treat failures as no placed widgets
        }
    }

    public void updateWidget(Context context, int[] appWidgetIds, RemoteViews widget) {
        try {
            final AppWidgetManager manager = AppWidgetManager.getInstance(context);
            // Null ids update every instance of this provider class through its ComponentName
            // instead.
            if (appWidgetIds != null) {
                // Tell the widgets to redraw themselves
                manager.updateAppWidget(appWidgetIds, widget);
            } else {
                ComponentName widgetClassName = new ComponentName(context, getClass());
                manager.updateAppWidget(widgetClassName, widget);
            }
        }catch (Throwable e) {
            // ignored
        }
    }

    // Default and paused state
    @Override
    public void onUpdate(final Context context, AppWidgetManager appWidgetManager, final int[] appWidgetIds) {

        // This RemoteViews is built and discarded; only albumArtWidget below is sent.
        new RemoteViews(context.getPackageName(),
                R.layout.transparent_widget_small);

        // Assumes every subclass is TransparentWidgetSmall; another subclass would throw
        // ClassCastException here.
        TransparentWidgetSmall smallWidget = (TransparentWidgetSmall) this;
        RemoteViews albumArtWidget = new RemoteViews(context.getPackageName(),
                R.layout.transparent_widget_small);

        String songName = "Audio Name";
        String artistName = "Artist";
        albumArtWidget.setTextViewText(R.id.song_title, songName);
        albumArtWidget.setTextViewText(R.id.song_artist, artistName);

        albumArtWidget.setImageViewResource(R.id.next, R.drawable.ic_skip_next_notification);
        albumArtWidget.setImageViewResource(R.id.previous, R.drawable.ic_skip_previous_notification);
        albumArtWidget.setImageViewResource(R.id.play_pause, R.drawable.ic_play_arrow_white_notification);

        ComponentName serviceName = new ComponentName(context, MusicService.class);

        Intent intent = new Intent(context, MusicPlayerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);

        // The buttons send their commands to the service; the artwork opens the player.
        PendingIntent prevPendingIntent = getServicePendingIntent(context, "com.welronor.musicplayer.previous", serviceName);

        PendingIntent playPausePendingIntent = getServicePendingIntent(context, "com.welronor.musicplayer.togglepause", serviceName);

        PendingIntent nextPendingIntent = getServicePendingIntent(context, "com.welronor.musicplayer.next", serviceName);

        PendingIntent clickPendingIntent = pendingIntent;

        // Setup click events
        albumArtWidget.setOnClickPendingIntent(R.id.album_art, clickPendingIntent);
        albumArtWidget.setOnClickPendingIntent(R.id.previous, prevPendingIntent);
        albumArtWidget.setOnClickPendingIntent(R.id.play_pause, playPausePendingIntent);
        albumArtWidget.setOnClickPendingIntent(R.id.next, nextPendingIntent);


        // Placeholder artwork is shown until the running service broadcasts real song data.
        albumArtWidget.setImageViewResource(R.id.album_art, R.drawable.default_artwork_dark_small);

        Timber.d("WIDGET DefaultUpdate");
        smallWidget.updateWidget(context, appWidgetIds, albumArtWidget);

        // Registered-only receivers mean a service that is not running never gets this request;
        // the startService call below covers that case.
        final Intent updateIntent = new Intent("com.welronor.musicplayer.updateappwidget");
        updateIntent.putExtra("com.welronor.musicplayer.extra_app_widget_type", "small_widget");
        updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
        updateIntent.setFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);
        context.sendBroadcast(updateIntent);

        // Start the service if it is not running while widgets are placed
        MusicService playingNotification = PlaybackController.service;
        // No bound service is taken to mean playback is not set up, so the service is started
        // only then and only while widgets exist.
        if (playingNotification == null) {
            if (hasWidgetInstances(context)) {
                try {
                    context.startService(new Intent(context, MusicService.class));
                }catch (Throwable e){
                    // ignored
                }
            }
        }
    }
}
