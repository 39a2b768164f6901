/*
 * Builds the media-style playback notification for MusicService, with the song, artist, album and
 * previous, play/pause and next actions. The constructor registers a low-importance notification
 * channel on API 26 and up. updateNotification runs each time the song or play state changes. It
 * builds the notification, then hands the builder to an ArtworkLoader on the service handler;
 * NotificationTarget later uses this notifier's foregroundState, startTime and notificationManager
 * to post, update or remove it.
 */
package app.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.media.session.MediaSessionCompat;

import androidx.core.app.NotificationCompat;
import androidx.media.app.NotificationCompat.MediaStyle;

import com.bumptech.glide.request.target.SimpleTarget;
import com.welronor.musicplayer.activities.MusicPlayerActivity;
import com.welronor.musicplayer.playback.MusicService;
import com.ob.audip.R;

public class PlaybackNotifier {

    /**
     * Used both to create the channel and for every builder; the two must match, or the
     * notification will not show on API 26 and up.
     */
    private static final String NOTIFICATION_CHANNEL_ID = "music_playback_notification";

    public SimpleTarget<Bitmap> artworkTarget;
    public NotificationManager notificationManager;
    public MusicService service;
    /**
     * Becomes the notification's "when" time on the first build after a reset; 0 means unset, and
     * NotificationTarget sets it back to 0 when it cancels the notification.
     */
    public long startTime;

    /**
     * Cleared at the start of each updateNotification; NotificationTarget skips its work while
     * this is true.
     */
    public boolean updatesEnabled;
    /**
     * Holds the last state applied by NotificationTarget: 0 is not shown, 1 is foreground service,
     * 2 is plain notification.
     */
    public int foregroundState;

    public PlaybackNotifier(MusicService service) {
        this.updatesEnabled = false;
        this.foregroundState = 0;
        this.startTime = 0;
        this.service = service;

        notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);

        // Notification channels exist only from API 26; older versions rely on the builder's
        // priority instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String name = this.service.getString(R.string.notification_channel_name);
            String description = this.service.getString(R.string.notification_channel_description);

            @SuppressWarnings("WrongConstant")
            NotificationChannel mChannel =
                    new NotificationChannel(NOTIFICATION_CHANNEL_ID, name, NotificationManager.IMPORTANCE_LOW);
            mChannel.setDescription(description);
            mChannel.enableVibration(false);
            mChannel.enableLights(false);
            notificationManager.createNotificationChannel(mChannel);
        }
    }

    /**
     * Builds a PendingIntent that delivers the given action string to MusicService. All three
     * actions use request code 0, but their intents differ in action, so the system keeps them as
     * separate PendingIntents.
     */
    public final PendingIntent createActionIntent(String actionName) {
        ComponentName serviceName = new ComponentName(service, MusicService.class);
        Intent intent = new Intent(actionName).setComponent(serviceName);

        return PendingIntent.getService(service, 0, intent, PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Builds the media notification for the current song and play state, then posts a
     * ArtworkLoader to the service handler, which finishes the work.
     */
    public synchronized void updateNotification() {

        // Free up memory before the notification is built
        Runtime.getRuntime().gc();
        updatesEnabled = false;

        boolean playing = service.isPlaying;

        int playPauseResId = playing ? R.drawable.ic_pause_white_notification : R.drawable.ic_play_arrow_white_notification;
        int playPauseActionTitle = playing ? R.string.pause : R.string.play;

        String songName = service.getSongName();
        String artistName = service.getArtistName();

        MediaSessionCompat.Token token;
        // The session may be absent, giving a null token; MediaStyle is then built without a media
        // session.
        synchronized (service) {
            MediaSessionCompat session = service.mediaSession;
            token = session != null ? session.getSessionToken() : null;
        }

        // Indexes 0, 1 and 2 refer to the actions in the order they are added below (previous,
        // play/pause, next), so reordering those actions changes the compact view.
        MediaStyle mediaStyle = new MediaStyle()
                .setMediaSession(token)
                .setShowActionsInCompactView(0, 1, 2);

        Intent nowPlayingIntent = new Intent(service, MusicPlayerActivity.class);
        nowPlayingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent clickIntent = PendingIntent.getActivity(service, 0, nowPlayingIntent, PendingIntent.FLAG_IMMUTABLE);

        // Keeping startTime fixed across updates keeps the notification's timestamp stable, even
        // though setShowWhen(false) hides it.
        if (startTime == 0) {
            startTime = System.currentTimeMillis();
        }

        // Concatenating with an empty string means a null artist or song name shows as the text
        // "null" rather than as blank.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(service, NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(R.drawable.notification_small_icon)
                .setContentIntent(clickIntent)
                .setSubText(service.getAlbumName())
                .setContentText(artistName + "")
                .setContentTitle(songName + "")
                .setCategory(NotificationCompat.CATEGORY_SERVICE)
                .setWhen(startTime)
                .setShowWhen(false)
                .setStyle(mediaStyle)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .addAction(R.drawable.ic_skip_previous_notification, service.getString(R.string.prev), createActionIntent("com.welronor.musicplayer.previous"))
                .addAction(playPauseResId, service.getString(playPauseActionTitle), createActionIntent("com.welronor.musicplayer.togglepause"))
                .addAction(R.drawable.ic_skip_next_notification, service.getString(R.string.next), createActionIntent("com.welronor.musicplayer.next"));

        // Only the building above runs under this method's lock; the ArtworkLoader runs later, on
        // the handler's thread.
        service.handler.post(new ArtworkLoader(this, builder));
    }

}
