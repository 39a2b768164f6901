/*
 * onStartCommand enters the foreground, then hands the command to a CommandRunner on a new thread.
 * CommandRunner runs the command through HitroExecution.runInternalCode and passes the outcome to
 * finishRun. finishRun broadcasts the outcome within the package and stops the service. A subclass
 * overrides resultAction and notificationId to answer on its own action with its own notification.
 */
package com.welronor.ffmpeg.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.ob.audip.R;
import com.welronor.ffmpeg.HitroExecution;

/**
 * Runs one ffmpeg command (extra "FFMPEGCOMMAND") in the foreground on a worker thread, then
 * broadcasts the result as the boolean extra "FFMPEG_RESULT" and stops. It lives in its own
 * process (":AudioLabService"), so a crash of ffmpeg does not take the screens with it.
 */
public class MyForeGroundService extends Service {
    public static final String CHANNEL_ID = "ffmpeg_channel";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Called before the worker starts, so the service is in the foreground for the whole run.
        startForeground(notificationId(), buildNotification());
        // A null intent or a missing extra leaves command null, which CommandRunner reports as
        // false without running anything.
        String[] command = intent == null ? null : intent.getStringArrayExtra("FFMPEGCOMMAND");
        new Thread(new CommandRunner(this, command)).start();
        return START_NOT_STICKY;
    }

    // the broadcast that carries the result
    protected String resultAction() {
        return HitroExecution.mBroadcast;
    }

    protected int notificationId() {
        return 1011;
    }

    private Notification buildNotification() {
        // Notification channels exist from API 26; creating an existing channel again does not
        // make a second one.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_LOW);
            manager.createNotificationChannel(channel);
        }
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.processing))
                .setSmallIcon(R.drawable.ic_notification)
                .setOngoing(true)
                .build();
    }

    void finishRun(boolean result) {
        Intent broadcast = new Intent(resultAction());
        // Limits delivery to this app's own receivers.
        broadcast.setPackage(getPackageName());
        broadcast.putExtra("FFMPEG_RESULT", result);
        sendBroadcast(broadcast);
        // Removes the notification and ends the service once the result is sent; each start
        // command runs on its own thread.
        stopForeground(true);
        stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static final class CommandRunner implements Runnable {
        public final MyForeGroundService service;
        public final String[] command;

        public CommandRunner(MyForeGroundService service, String[] command) {
            this.service = service;
            this.command = command;
        }

        @Override
        public void run() {
            // Short-circuits, so a null command never reaches runInternalCode.
            boolean result = command != null && HitroExecution.runInternalCode(command, service.getApplicationContext());
            service.finishRun(result);
        }
    }
}
