/*
 * Posts a high-priority notification saying an output was created, and tapping it opens the app's
 * launch activity. Both constructors post it at once, so creating an instance is enough to show
 * it. The constructor that takes a path adds that path to the launch intent as the
 * RECORDING_OUTPUT extra. On Android O and later a channel is registered first, then a compat
 * builder fills in the content, wraps the intent in a PendingIntent and hands it to the
 * notification manager under one fixed id.
 */
package app.dialog;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;

import com.ob.audip.R;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

/**
 * Extends ContextWrapper so the bare getString and getPackageName calls in showNotification
 * resolve through the context given to the constructor.
 */
public class OutputNotifier extends ContextWrapper {
    public OutputNotifier(Context context, String path) {
        super(context);
        showNotification(context, path);
    }


    /**
     * Posts the same notification, but the launch intent carries no RECORDING_OUTPUT extra.
     */
    public OutputNotifier(Context context) {
        super(context);
        showNotification(context, null);
    }

    public void showNotification(Context context, String output) {
        NotificationManager notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        String channelName = getString(R.string.output_created);

        // getLaunchIntentForPackage returns null when the package has no launcher activity, and
        // the check below then skips posting entirely.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (output != null && intent != null)
            intent.putExtra("RECORDING_OUTPUT", output);

        if (notificationManager != null && intent != null) {
            // Channels exist only from API 26. Below that the builder's channel id is ignored, and
            // the priority and defaults set further down decide how the alert behaves.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                NotificationChannel notificationChannel = new NotificationChannel("audiolab-01",
                        channelName, NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(notificationChannel);

                notificationChannel.setDescription(context.getString(R.string.output_created));
                notificationChannel.enableLights(true);
                notificationChannel.enableVibration(true);
                notificationChannel.setLightColor(Color.RED);
                notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            }


                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder
                        (context, "audiolab-01");
                notificationBuilder.setSmallIcon(R.drawable.notification_small_icon);
                notificationBuilder.setContentTitle(context.getString(R.string.output_created));
                notificationBuilder.setContentText(context.getString(R.string.click_to_view_output));
                notificationBuilder.setAutoCancel(true);
                notificationBuilder.setOngoing(false);
                notificationBuilder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());

                notificationBuilder.setColor(ContextCompat.getColor(context, R.color.colorAccent));
                // Priority 1 is NotificationCompat.PRIORITY_HIGH, and defaults -1 is DEFAULT_ALL,
                // which turns on sound, vibration and lights.
                notificationBuilder.setPriority(1);
                notificationBuilder.setDefaults(-1);

                // With request code 0 and only FLAG_IMMUTABLE, a later call reuses a matching PendingIntent
                // and keeps its first extras.
                PendingIntent pendingIntent = PendingIntent.getActivity
                        (context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
                notificationBuilder.setContentIntent(pendingIntent);
                // Every call uses the same id, so a new notification replaces the previous one
                // instead of stacking beside it.
                notificationManager.notify(382, notificationBuilder.build());
            }
        }
}
