/*
 * Receives the loaded album art for the playback notification and attaches it to the builder that
 * PlaybackNotifier prepared. It then decides whether the notification runs as a foreground
 * service, stays as an ordinary notification, or is removed. The choice depends on whether the
 * service is playing, or was last played less than five minutes ago. The chosen state is stored in
 * the notifier's foregroundState, so the next load can tell which transition to make.
 */
package app.notification;

import android.app.Notification;
import android.graphics.Bitmap;

import androidx.core.app.NotificationCompat;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.welronor.musicplayer.playback.MusicService;

public class NotificationTarget extends SimpleTarget<Bitmap> {
    public final PlaybackNotifier notifier;
    public final NotificationCompat.Builder builder;

    public NotificationTarget(PlaybackNotifier notifier, int width, int height, NotificationCompat.Builder builder) {
        super(width, height);
        this.notifier = notifier;
        this.builder = builder;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
        // Does nothing while the notifier's updatesEnabled flag is true; updateNotification clears
        // this flag before it builds each notification.
        if (notifier.updatesEnabled) return;

        // setLargeIcon scales the artwork down to the compat size limits before API 27
        builder.setLargeIcon(bitmap);
        Notification notification = builder.build();

        // 0: not shown, 1: shown as foreground service, 2: shown as a plain notification
        MusicService service = notifier.service;
        int newState;
        if (service.isPlaying) {
            newState = 1;
        } else if (System.currentTimeMillis() - service.lastPlayedTime < 300000L) {
            newState = 2;
        } else {
            newState = 0;
        }

        // The notifier's hash code serves as the id, so every update from the same notifier
        // replaces one notification.
        int notificationId = notifier.hashCode();
        int oldState = notifier.foregroundState;
        if (oldState != newState) {
            if (oldState == 1) {
                // Leaving the foreground removes the notification only when it is being hidden;
                // when moving to state 2, it is kept and re-posted below.
                notifier.service.stopForeground(newState == 0);
            } else if (newState == 0) {
                notifier.notificationManager.cancel(notificationId);
                // Resetting startTime makes the next updateNotification stamp a new "when" time.
                notifier.startTime = 0L;
            }
        }
        if (newState == 1) {
            notifier.service.startForeground(notificationId, notification);
        } else if (newState == 2) {
            notifier.notificationManager.notify(notificationId, notification);
        }
        notifier.foregroundState = newState;
    }
}
