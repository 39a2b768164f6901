/*
 * Runnable that hands an array of command strings to MyForeGroundService under the FFMPEGCOMMAND
 * extra and starts the service through the application context.
 */
package e.g.launch;

import android.app.Activity;
import android.content.Intent;

import com.welronor.ffmpeg.service.MyForeGroundService;

import androidx.appcompat.app.AppCompatActivity;

public final class ForegroundCommandStarter implements Runnable {
    public final AppCompatActivity activity;
    public final String[] commands;

    public ForegroundCommandStarter(final AppCompatActivity activity, final String[] commands) {
        this.activity = activity;
        this.commands = commands;
    }

    @Override
    public final void run() {
        final Activity activity = this.activity;
        final String[] commands = this.commands;
        Intent intent = new Intent(activity.getApplicationContext(), MyForeGroundService.class);
        intent.putExtra("FFMPEGCOMMAND", commands);
        // From API 26, startForegroundService is used for a service that may be started in the
        // background, and the service must then call startForeground promptly; older versions use
        // plain startService.
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            activity.getApplicationContext().startForegroundService(intent);
        } else {
            activity.getApplicationContext().startService(intent);
        }
    }
}
