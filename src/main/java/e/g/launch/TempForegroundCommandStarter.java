/*
 * Runnable that passes command strings to MyForeGroundServiceTemp under the FFMPEGCOMMAND extra,
 * using the application context so the start does not depend on the caller's lifetime.
 */
package e.g.launch;

import android.content.Context;
import android.content.Intent;

import com.welronor.ffmpeg.service.MyForeGroundServiceTemp;

public final class TempForegroundCommandStarter implements Runnable {
    public final Context context;
    public final String[] commands;

    public TempForegroundCommandStarter(final Context context, final String[] commands) {
        this.context = context;
        this.commands = commands;
    }

    @Override
    public final void run() {
        final Context context = this.context;
        final String[] commands = this.commands;
        Intent intent = new Intent(context.getApplicationContext(), MyForeGroundServiceTemp.class);
        intent.putExtra("FFMPEGCOMMAND", commands);
        // From API 26 the foreground variant is used, which requires the service to promote itself
        // to the foreground soon after it starts.
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            context.getApplicationContext().startForegroundService(intent);
        } else {
            context.getApplicationContext().startService(intent);
        }
    }
}
