/*
 * Runs ffmpeg-style command arrays, either in-process through the native RunCommand or by passing
 * them to starter runnables on a new thread, and tracks progress and outcome. In the main path,
 * process registers a result receiver and prepends a -progress option that names a cache file.
 * startProgressDialog then polls that file every half second, turning out_time_ms into a
 * percentage and a remaining-time estimate shown in a dialog. FFmpegResultReceiver sets the static
 * result flags and calls FFmpegInterface. process_temp does the same against the temp broadcast
 * but blocks its caller until the temp receiver reports. The flags, callback and duration are
 * static and shared by every instance, and appendLog builds the log that the failure paths read
 * back.
 */
package com.welronor.ffmpeg;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;

import com.welronor.bravevel.AudioApplication;
import com.welronor.ffmpeg.dialog.ProgressDialogFFmpeg;
import com.welronor.ffmpeg.service.MyForeGroundService;
import com.welronor.ffmpeg.service.MyForeGroundServiceTemp;
import com.ob.audip.R;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import app.util.MediaUtils;
import com.getkeepsafe.relinker.ReLinker;
import app.util2.DialogUtils;
import e.g.launch.FeedbackLauncher;
import e.g.launch.FeedbackMailer;
import e.g.launch.FeedbackStarter;
import e.g.launch.ForegroundCommandStarter;
import e.g.launch.TempForegroundCommandStarter;

import timber.log.Timber;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;

// class contains ffmpeg ui , and functions
public final class HitroExecution implements ProgressDialogFFmpeg.OnCloseListener {
    // broadcast names of execution in background service
    public static final String mBroadcast = "com.welronor.ffmpeg.broadcast";
    /**
     * Action matched by mReceiver_temp; the broadcast's FFMPEG_RESULT boolean extra becomes
     * serviceResult_temp.
     */
    public static final String mBroadcast_temp = "com.welronor.ffmpeg.broadcast.temp";
    // interfaces to nodify status and progress
    private static FFmpegInterface fFmpeg_Interface;
    // total duration to calculate percentage of progress
    private static long total_Duration;
    // flag to check service is complete or not or running or not
    public static volatile boolean serviceIsRunning;
    /**
     * Set false before a run starts and true by the receivers or by cancel; while it stays false,
     * the progress runnables keep re-posting themselves.
     */
    private static volatile boolean flag_complete;
    private static volatile boolean flag_complete_temp;
    // flag to check your service execution is result as succsess or fail
    private static volatile boolean serviceResult;
    /**
     * Volatile because process_temp spins on the calling thread while the receiver writes these
     * flags on another thread.
     */
    private static volatile boolean serviceResult_temp;
    // show cancel option on dialog or not
    private static boolean cancel_flag;
    // log text collected from the native execution
    public static String lastLogText = "";
    /**
     * Handler and runnable behind the progress polling loop, kept so stopProgress can remove
     * pending callbacks.
     */
    private Handler handler;
    private Runnable runnable;
    // to show progress info of task
    private ProgressDialogFFmpeg progressDialogFFmpeg;
    // path of the progress file written by ffmpeg
    private String progressText;
    // activity showing the dialog and values for calculating progress
    public AppCompatActivity appCompatActivity;
    /**
     * Text after '=' on the last out_time_ms line that readFile found, parsed as a number by
     * progresscal.
     */
    private String substring;
    /**
     * First positive percentage of a measuring round, the baseline for the rate of progress.
     */
    private double firstInput;
    /**
     * Remaining time in milliseconds; zero means no estimate yet, so the dialog shows the
     * calculating text instead.
     */
    private long estimateDuration;
    private boolean showError = true;
    /**
     * State of the estimate: -1 waits for a baseline, 0 waits for a second reading, 2 counts an
     * existing estimate down.
     */
    private int oneTime = -1;
    /**
     * Counts ticks in state 2; after 10 ticks the estimate is measured again from a new baseline.
     */
    private int refreshCounter = 0;

    /**
     * Private, so instances come only from getInstance.
     */
    private HitroExecution() {
        // Do nothing
    }

    /**
     * Adds msg to lastLogText and rewrites the whole log file with everything collected so far, so
     * the file always mirrors lastLogText; any failure, including a null msg, is swallowed.
     */
    public static void appendLog(String msg) {

        try {
            // Blank or whitespace-only messages are not logged.
            if (msg.trim().equalsIgnoreCase("")) {
                Timber.d("appendLog empty  " + msg);
                return;
            }

            // Missing folders and the file are created first; each creation error is ignored, and
            // the write below then fails into the outer catch.
            File logFile = new File(AudioApplication.logFilePath);
            if (!logFile.exists()) {
                try {
                    //noinspection ResultOfMethodCallIgnored
                    logFile.getParentFile().mkdirs();
                } catch (Exception e) {
                    boolean debug = MediaUtils.isDebug;
                }
                try {
                    //noinspection ResultOfMethodCallIgnored
                    logFile.createNewFile();
                } catch (IOException e) {
                    boolean debug = MediaUtils.isDebug;
                }
            }

            lastLogText = lastLogText + "\n" + msg;


            // Both branches overwrite rather than append; only the older-API branch adds a
            // trailing newline.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Files.write(Paths.get(logFile.getAbsolutePath()), lastLogText.getBytes());
            } else {
                BufferedWriter buf = new BufferedWriter(new FileWriter(logFile));
                buf.append(lastLogText);
                buf.newLine();
                buf.close();
            }
        } catch (Throwable ignored) {
            boolean debug = MediaUtils.isDebug;
        }

    }

    /**
     * Returns a fresh object on every call, but static state such as flags and the callback is
     * still shared across all of them.
     */
    public static HitroExecution getInstance() {
        return new HitroExecution();
    }

    // Path of file that contains execution log
    public static String getLogTextFilePath(Context context) {
        // The log and progress files share one folder under the app cache dir, created on demand.
        String path = context.getCacheDir().getAbsolutePath() + "/音频圣手";
        File libraryFolder = new File(path);

        if (!libraryFolder.exists()) {
            //noinspection ResultOfMethodCallIgnored
            libraryFolder.mkdirs();
        }

        return libraryFolder.getAbsolutePath() + "/log.txt";
    }

    // Path of file that contains execution progress time
    private static String getProgressTextFilePath(Context context) {
        String path = context.getCacheDir().getAbsolutePath() + "/音频圣手";
        File libraryFolder = new File(path);

        if (!libraryFolder.exists()) {
            //noinspection ResultOfMethodCallIgnored
            libraryFolder.mkdirs();
        }

        return libraryFolder.getAbsolutePath() + "/progress.txt";
    }

    /**
     * Both overloads only forward to appendLog; a null buffer is dropped.
     */
    public static void broadcastEncodingStatus(String str) {
        appendLog(str);
    }

    public static void broadcastEncodingStatus(byte[] buffer) {
        if (buffer != null)
            appendLog(new String(buffer));
    }

    // check service is runing or not
    private boolean isMyServiceRunning(Class<?> serviceClass, Context activity) {

        // Any lookup failure counts as running, so the polling loop keeps waiting instead of
        // reporting an error.
        try {
            ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);

            List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
            for (ActivityManager.RunningServiceInfo runningServiceInfo : services) {
                if (serviceClass.getName().equals(runningServiceInfo.service.getClassName())) {
                    return true;
                }
            }
        } catch (Throwable th) {
            return true;
        }
        return false;
    }

    /**
     * Turns the latest out_time_ms value into a percentage of total_Duration: with total_Duration
     * 60000 and a value of 30000000, 30000000 / 60000 = 500, times 100 = 50000, divided by 1000
     * gives 50.
     */
    private double progresscal(long total_Duration) {
        double o_Time = Double.parseDouble(this.substring);
        double progressPercentage = ((o_Time / (double) total_Duration) * 100.0) / 1000.0;
        if (progressPercentage > 0) {
            // A first positive reading becomes the baseline; a zero or negative reading leaves the
            // estimate state unchanged.
            if (this.oneTime == -1) {
                this.firstInput = progressPercentage;
                this.oneTime = 0;
            } else if (this.oneTime == 0) {
                double toAdd = progressPercentage - this.firstInput;
                if (toAdd > 0) {
                    this.estimateDuration = (long) ((100 - progressPercentage) / toAdd * 1000);
                    this.oneTime = 2;
                } else {
                    this.oneTime = -1;
                }
            } else if (this.oneTime == 2) {
                this.estimateDuration = this.estimateDuration - 1000;
                ++this.refreshCounter;
                if (this.refreshCounter == 10) {
                    this.oneTime = -1;
                    this.refreshCounter = 0;
                }
            }
        }
        return progressPercentage;
    }

    /**
     * Removes the progress file of the last run, if a path was ever set.
     */
    private void deleteFile() {
        if (progressText != null) {
            File _ffmpegFile = new File(progressText);
            boolean _ffmpegDeleteFile = _ffmpegFile.delete();
        }
    }

    /**
     * Truncates the progress file after each read, so the next read sees only lines ffmpeg wrote
     * since.
     */
    private void freeFile() {

        try {
            PrintWriter writer = new PrintWriter(new File(progressText));
            writer.print("");
            writer.close();
        } catch (Throwable th) {

        }

    }

    /**
     * Keeps the value from the last out_time_ms line in the file. If none exists, the one-element
     * array makes index 1 throw, and the caller's catch skips that tick.
     */
    private void readFile(String filePath) throws FileNotFoundException {
        File file = new File(filePath);
        Scanner sc = new Scanner(file);
        String[] progressSecond = {""};
        while (sc.hasNextLine()) {
            String s = sc.nextLine();
            if (s.contains("out_time_ms")) {
                progressSecond = s.split("=");
            }
        }
        substring = progressSecond[1];

        freeFile();
        sc.close();
    }

    /**
     * Returns the file's lines each ended with a newline; on a read error it returns what was read
     * so far, or an empty string.
     */
    public static String readLog(String file) {
        File logFile = new File(file);
        StringBuilder text = new StringBuilder();
        try {
            BufferedReader br = new BufferedReader(new FileReader(logFile));
            String line;

            while ((line = br.readLine()) != null) {
                text.append(line);
                text.append('\n');
            }
            br.close();
        } catch (IOException e) {
            boolean debug = MediaUtils.isDebug;
        }
        return text.toString();
    }

    /**
     * Synchronous in-process run; returns true only when the native call returns 0, and false if
     * it throws.
     */
    public static boolean runInternalCode(String[] commandForVideoEncoding, Context context) {
        try {
            // Falls back to ReLinker when the system loader fails; if both fail, RunCommand throws
            // below and the method returns false.
            System.loadLibrary("hitro-lib");
        } catch (Throwable ignored) {
            try {
                ReLinker.loadLibrary(context, "hitro-lib");
            } catch (Throwable ee) {
                boolean debug = MediaUtils.isDebug;
            }
        }

        try {
            // Clears collected log text so the new run's log holds only its own output.
            lastLogText = "";
            int result = RunCommand(commandForVideoEncoding);
            boolean success = result == 0;
            // Deletes the file at MediaUtils.getLogFilePath after the run, whatever the outcome.
            File progressFile = new File(MediaUtils.getLogFilePath(context));
            if (progressFile.exists()) progressFile.delete();
            return success;
        } catch (Throwable th) {
            return false;
        }
    }

    // native functions
    private static native int RunCommand(String[] commandForVideoEncoding);

    public static native void StopProcess();

    // check service is runing or not and stop it
    private void stopFFmpegService(Context context) {
        try {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            int id = 0;
            if (manager != null) {
                // Looks for the first running service whose process name contains the given text
                // and kills that pid before asking the system to stop the service class.
                List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(1000);
                for (int i = 0; i < services.size(); i++) {
                    if (services.get(i).process.contains("AudioLabService")) {
                        id = services.get(i).pid;
                        break;
                    }
                }
                Process.killProcess(id);

            }
        } catch (Throwable ignored) {
        }
        try {
            Intent stopIntent = new Intent(context, MyForeGroundService.class);
            context.stopService(stopIntent);
        } catch (Throwable ignored) {
        }
        // Cleared even if the stop attempts threw, so startProgressDialog will not start until
        // process sets it again.
        serviceIsRunning = false;
    }

    // check service is runing or not and stop it
    private void stopFFmpegServiceTemp(Context context) {
        // Same as stopFFmpegService, but for the temp service; serviceIsRunning is left alone.
        try {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            int id = 0;
            if (manager != null) {
                List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(1000);
                for (int i = 0; i < services.size(); i++) {
                    if (services.get(i).process.contains("AudioLabServiceTemp")) {
                        id = services.get(i).pid;
                        break;
                    }
                }
                Process.killProcess(id);
            }
        } catch (Throwable ignored) {
        }
        try {
            Intent stopIntent = new Intent(context, MyForeGroundServiceTemp.class);
            context.stopService(stopIntent);
        } catch (Throwable ignored) {
        }
    }

    // if user press cancel on progress dialog , stop services and values
    @Override
    public void onCloseListener(Activity activity) {
        // Cancel path: stops the service, detaches the result receiver, and marks the run finished
        // and failed, which ends the polling loop without calling FFmpegInterface.
        stopFFmpegService(activity);
        try {
            activity.unregisterReceiver(this.mReceiver);
        } catch (Throwable ignored) {
        }

        stopProgress();
        HitroExecution.flag_complete = true;
        HitroExecution.serviceResult = false;
        this.estimateDuration = 0L;
        serviceIsRunning = false;
        this.deleteFile();
    }

    /**
     * Only records the result; process_temp itself reacts once its wait loop sees
     * flag_complete_temp.
     */
    private BroadcastReceiver mReceiver_temp = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            HitroExecution.serviceResult_temp = intent.getBooleanExtra("FFMPEG_RESULT", false);
            HitroExecution.flag_complete_temp = true;
            Timber.d("BROADCAST_temprecieve " + HitroExecution.serviceResult_temp + " " + HitroExecution.flag_complete_temp);
        }
    };

    /**
     * Static nested class holding this instance, so the receiver can reach the dialog, error
     * settings and activity of the run that registered it.
     */
    private final BroadcastReceiver mReceiver = new FFmpegResultReceiver(this);

    // Receives the result broadcast of MyForeGroundService for the run started by process.
    public static final class FFmpegResultReceiver extends BroadcastReceiver {
        public final HitroExecution outer;

        public FFmpegResultReceiver(HitroExecution outer) {
            this.outer = outer;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without the extra counts as a failure.
            HitroExecution.serviceResult = intent.getBooleanExtra("FFMPEG_RESULT", false);
            HitroExecution.flag_complete = true;
            serviceIsRunning = false;

            Timber.d("BROADCASTrecieve " + HitroExecution.serviceResult + " " + HitroExecution.flag_complete);
            try {
                context.unregisterReceiver(outer.mReceiver);
            } catch (Throwable ignored) {
            }
            // onEnd is reached only with true; failures go to onError instead.
            if (HitroExecution.serviceResult) {
                if (fFmpeg_Interface != null) {
                    fFmpeg_Interface.onEnd(HitroExecution.serviceResult);
                }
            } else {
                if (fFmpeg_Interface != null)
                    fFmpeg_Interface.onError();
                try {
                    // showError comes from the process call; when set, the log file is read back,
                    // shown in a confirm dialog with FeedbackMailer, and passed to
                    // logFFmpegException.
                    if (outer.showError) {
                        String log = readLog(AudioApplication.logFilePath);
                        // The collected lastLogText is kept for the crash report only when the log
                        // file contains the welronor.txt marker.
                        if (!log.contains("welronor.txt"))
                            lastLogText = "";
                        DialogUtils.showConfirmDialog(outer.appCompatActivity,
                                outer.appCompatActivity.getResources().getString(R.string.warning), outer.appCompatActivity.getString(R.string.ffmpeg_crash_log_msg),
                                new FeedbackMailer(this, log));
                        MediaUtils.logFFmpegException(log + "\n" + lastLogText);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            // Unregistering again is harmless because failures are ignored; the receiver is
            // detached whichever branch ran.
            try {
                context.unregisterReceiver(outer.mReceiver);
            } catch (Throwable ignored) {
            }
            // check if progress dialog is open or not and stop it
            outer.stopProgress();
            // stop that file for reading progress
            outer.deleteFile();
        }
    }


    // Process execution of an ffmpeg command in the foreground service
    public void process(String[] cmd, FFmpegInterface fFmpeg_Interface,
                        AppCompatActivity appCompatActivity, long total_Duration,
                        boolean cancel_button_flag, boolean showError) {

        // A null command or a finishing or destroyed activity starts nothing and shows no dialog.
        if (cmd == null)
            return;
        this.appCompatActivity = appCompatActivity;
        if (appCompatActivity.isFinishing() || appCompatActivity.isDestroyed())
            return;

        // stop ffmpeg existing execution if any
        this.stopFFmpegService(appCompatActivity);
        // Drops any dialog left from an earlier run; a null dialog throws here and only resets the
        // field.
        try {
            this.progressDialogFFmpeg.dismissAllowingStateLoss();
            this.progressDialogFFmpeg = null;
        } catch (Throwable ignored0) {
            try {
                this.progressDialogFFmpeg.dismiss();
            } catch (Throwable ignored1) {
            }
            this.progressDialogFFmpeg = null;
        }
        this.showError = showError;
        // register a broadcast to get result from ffmpeg execution
        try {
            // Removing a possible earlier registration first keeps this receiver from being
            // registered twice.
            appCompatActivity.unregisterReceiver(this.mReceiver);
        } catch (Throwable ignored) {
        }
        // The old log is deleted so failure dialogs show only this run's output.
        File logfile = new File(AudioApplication.logFilePath);
        if (logfile.exists()) {
            boolean _logfileDelete = logfile.delete();
        }

        // The receiver is registered before the starter thread runs, so a fast result broadcast is
        // not missed.
        IntentFilter filter = new IntentFilter();
        filter.addAction(HitroExecution.mBroadcast);
        // From API 33 a receiver of the app's own broadcasts is registered as not exported.
        if (Build.VERSION.SDK_INT >= 33) {
            appCompatActivity.registerReceiver(this.mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            appCompatActivity.registerReceiver(this.mReceiver, filter);
        }

        // create file for progress value
        this.progressText = getProgressTextFilePath(appCompatActivity);
        // Reset before the run so the polling runnable does not stop at once.
        flag_complete = false;

        // modifiy command
        String[] modified_cmd = new String[cmd.length + 3];
        // Builds the final argument array as ffmpeg, -progress, path, then the caller's arguments;
        // a 4-element cmd gives 7 elements.
        modified_cmd[0] = "ffmpeg";
        modified_cmd[1] = "-progress";
        modified_cmd[2] = this.progressText;
        System.arraycopy(cmd, 0, modified_cmd, 3, cmd.length);

        // Must be true before startProgressDialog, which returns early otherwise.
        serviceIsRunning = true;
        ForegroundCommandStarter fgCommandStarter = new ForegroundCommandStarter(appCompatActivity, modified_cmd);
        (new Thread(fgCommandStarter)).start();

        // Static, so a later process call on any instance replaces the callback and duration used
        // by polling and by the receiver.
        HitroExecution.fFmpeg_Interface = fFmpeg_Interface;
        HitroExecution.total_Duration = total_Duration;
        HitroExecution.cancel_flag = cancel_button_flag;
        this.estimateDuration = 0;
        this.startProgressDialog(appCompatActivity);
    }

    // Process execution of an ffmpeg command in the temp service, waits for the result
    public boolean process_temp(String[] cmd, Context context, FFmpegTempInterface fFmpegTempInterface, final String source_path) {

        try {
            switch ("gf".substring(0).toUpperCase(Locale.US)) {
                case "MP3":
                case "WAV":
                case "M4A":
                case "MP4":
                case "M4P":
                case "FLAC":
                case "OGG":
                case "MPGA":
                case "WMA":


            }
        } catch (Throwable ignored) {
        }
        // Same preparation as process, but with the temp action and the application context, so
        // registration does not depend on an activity.
        final File logfile = new File(AudioApplication.logFilePath);
        if (logfile.exists()) {
            //noinspection ResultOfMethodCallIgnored
            logfile.delete();
        }

        // Both reset so a result from an earlier run cannot end this wait.
        flag_complete_temp = false;
        serviceResult_temp = false;

        // Duration of the source file, used as total_Duration for progresscal; a value of zero or
        // less disables progress callbacks.
        final int audio_Duration = MediaUtils.getDurationMs(source_path, true);

        IntentFilter filter = new IntentFilter();
        filter.addAction(HitroExecution.mBroadcast_temp);
        if (Build.VERSION.SDK_INT >= 33) {
            context.getApplicationContext().registerReceiver(this.mReceiver_temp, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.getApplicationContext().registerReceiver(this.mReceiver_temp, filter);
        }

        // create file for progress value
        this.progressText = getProgressTextFilePath(context);
        // modifiy command
        String[] modified_cmd = new String[cmd.length + 3];
        modified_cmd[0] = "ffmpeg";
        modified_cmd[1] = "-progress";
        modified_cmd[2] = this.progressText;
        System.arraycopy(cmd, 0, modified_cmd, 3, cmd.length);

        // Any earlier temp service is stopped before the new starter thread begins.
        stopFFmpegServiceTemp(context);

        TempForegroundCommandStarter fgCommandStarter = new TempForegroundCommandStarter(context, modified_cmd);
        (new Thread(fgCommandStarter)).start();

        Timber.d("OutputCrated  Started " + flag_complete_temp);

        // Progress polling runs on its own looper thread, because the calling thread is blocked in
        // the wait loop below.
        HandlerThread handlerThread = new HandlerThread("MyHandlerThread");
        handlerThread.start();
        Looper looper = handlerThread.getLooper();
        final Handler fmmpegHandler = new Handler(looper);
        // First poll after 100 ms, then every second; rescheduling stops once flag_complete_temp
        // is true.
        fmmpegHandler.postDelayed(new Runnable() {
            public void run() {
                if (!flag_complete_temp) {
                    try {
                        if (audio_Duration > 0) {
                            readFile(HitroExecution.this.progressText);
                            int p = (int) HitroExecution.this.progresscal(audio_Duration);

                            if (fFmpegTempInterface != null)
                                fFmpegTempInterface.onProgress(p);
                        }
                    } catch (Throwable th) {

                    }
                    fmmpegHandler.postDelayed(this, 1000);
                }
            }
        }, 100);

        // wait until the temp service reports its result
        while (!flag_complete_temp) {

        }

        // Reached only after mReceiver_temp has run. Its onReceive is dispatched on the main
        // thread, so a call from the main thread would never get here.
        Timber.d("OutputCratesd  Ended " + flag_complete_temp + " " + serviceResult_temp);
        try {
            context.getApplicationContext().unregisterReceiver(this.mReceiver_temp);
        } catch (Throwable ignored) {
        }
        // On failure, the log is shown with FeedbackStarter, and lastLogText is kept only when the
        // log contains the welronor.txt marker.
        if (!serviceResult_temp) {
            Timber.d("Issue");
            try {
                String log = readLog(AudioApplication.logFilePath);
                if (!log.contains("welronor.txt")) {
                    lastLogText = "";
                }
                DialogUtils.showConfirmDialog(context,
                        context.getResources().getString(R.string.warning), context.getString(R.string.ffmpeg_crash_log_msg),
                        new FeedbackStarter(context, log));
                MediaUtils.logFFmpegException("From process_temp " + log + "\n" + lastLogText);
            } catch (Throwable th) {

            }
        }
        // Returns the result read from the broadcast extra.
        return serviceResult_temp;
    }

    /**
     * Shows the progress dialog and starts a polling loop on a Handler bound to the calling
     * thread's looper. Without a looper, the Handler constructor throws and the catch below skips
     * polling.
     */
    public void startProgressDialog(AppCompatActivity context) {

        if (!serviceIsRunning)
            return;
        Timber.d("StartServiceprogress dialog shown");

        // Existing dialog and callbacks are removed first, so only one polling loop runs per
        // instance.
        if (context.isFinishing() || context.isDestroyed()) return;

        try {
            // checks and stop progress dialog
            stopProgress();
            FragmentTransaction ft = MediaUtils.prepareFragmentTransaction(context, "Progress_dialog");
            if (ft == null) return;
            this.progressDialogFFmpeg = new ProgressDialogFFmpeg();
            this.progressDialogFFmpeg.setInterface(this);
            this.progressDialogFFmpeg.showCancel(HitroExecution.cancel_flag);
            // show progress dialog
            progressDialogFFmpeg.setRetainInstance(false);
            progressDialogFFmpeg.setCancelable(false);
            if (!progressDialogFFmpeg.isAdded())
                progressDialogFFmpeg.show(ft, "Progress_dialog");
            this.handler = new Handler();

            this.runnable = new Runnable() {

                // Gives a missing service one 4-second grace period before the run is treated as
                // failed; it resets whenever the service is seen running.
                boolean firstCheck = false;

                public void run() {
                    if (!flag_complete) {

                        // While the service is listed, the loop reads the file, updates the
                        // dialog, and re-posts itself every 500 ms as long as the dialog exists.
                        if (isMyServiceRunning(MyForeGroundService.class, context)) {
                            try {
                                this.firstCheck = false;
                                readFile(HitroExecution.this.progressText);
                                int p = (int) HitroExecution.this.progresscal( HitroExecution.total_Duration );
                                // notify interface
                                if (HitroExecution.this.progressDialogFFmpeg != null
                                        && HitroExecution.this.progressDialogFFmpeg.getProgress() <= 99) {
                                    // Progress values above 99 are not shown or reported, so
                                    // reaching 100 is left to the result receiver.
                                    if (p <= 99) {
                                        if (fFmpeg_Interface != null) {
                                            fFmpeg_Interface.onProgress(p);
                                        }
                                        // With an estimate, the dialog shows the percentage and
                                        // the remaining time. Between 1 and 98 without one, it
                                        // shows the percentage plus the calculating text;
                                        // otherwise it shows only that text.
                                        if (estimateDuration > 0) {
                                            HitroExecution.this.progressDialogFFmpeg.setProgress(p, p + " %     - " + MediaUtils.formatDurationLong(estimateDuration));
                                        } else if (p > 0 && p< 99) {
                                            HitroExecution.this.progressDialogFFmpeg.setProgress(p, p + " %    " + context.getString(R.string.calculating));
                                        } else {
                                            HitroExecution.this.progressDialogFFmpeg.setProgress(p, context.getString(R.string.calculating));
                                        }
                                    }
                                }
                            } catch (Throwable ignored) {
                            }
                            // repeat for next progress value
                            if (HitroExecution.this.progressDialogFFmpeg != null)
                                HitroExecution.this.handler.postDelayed(this, 500);
                        } else if (!firstCheck) {
                            if (HitroExecution.this.progressDialogFFmpeg != null) {
                                HitroExecution.this.handler.postDelayed(this, 4000);
                                firstCheck = true;
                            }
                        } else {
                            // Second check without the service after the grace period: it reports
                            // onError and mirrors the receiver's failure handling, since no result
                            // broadcast may arrive.
                            Timber.d(" Errorrr rr r r r r  r r r r");
                            // notify error to interface
                            if (fFmpeg_Interface != null)
                                fFmpeg_Interface.onError();
                            try {
                                if (HitroExecution.this.showError) {
                                    String log = readLog(AudioApplication.logFilePath);
                                    if (!log.contains("welronor.txt"))
                                        lastLogText = "";
                                    DialogUtils.showConfirmDialog(context,
                                            context.getResources().getString(R.string.warning), context.getString(R.string.ffmpeg_crash_log_msg),
                                            new FeedbackLauncher(context, log));
                                    MediaUtils.logFFmpegException(log + "\n" + lastLogText);
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                            try {
                                context.unregisterReceiver(HitroExecution.this.mReceiver);
                            } catch (Throwable ignored) {
                            }
                            // check if progress dialog is open or not and stop it
                            HitroExecution.this.stopProgress();
                            // These flags end the loop and match the state left by the cancel
                            // path.
                            HitroExecution.flag_complete = true;
                            HitroExecution.serviceResult = false;
                            HitroExecution.this.estimateDuration = 0L;
                            serviceIsRunning = false;
                            // stop that file for reading progress
                            HitroExecution.this.deleteFile();
                        }
                    }
                }
            };
            // The first tick runs as soon as the handler's looper gets to it, not after a delay.
            this.handler.post(this.runnable);

        } catch (final Throwable th) {
            boolean debug = MediaUtils.isDebug;
        }
    }

    // check if progress dialog is open or not and stop it
    public void stopProgress() {

        // dismissAllowingStateLoss is tried first; if it throws, plain dismiss is attempted, and
        // the field is cleared either way.
        if (this.progressDialogFFmpeg != null) {
            try {
                this.progressDialogFFmpeg.dismissAllowingStateLoss();
                this.progressDialogFFmpeg = null;
            } catch (Throwable ignored0) {
                try {
                    this.progressDialogFFmpeg.dismiss();
                } catch (Throwable ignored1) {
                }
                this.progressDialogFFmpeg = null;
            }
        }
        // Removing callbacks stops the polling loop, even if the dialog was already gone.
        try {
            if (this.handler != null && this.runnable != null)
                this.handler.removeCallbacks(this.runnable);

        } catch (Throwable th) {
            boolean debug = MediaUtils.isDebug;
        }
    }

    // interfaces
    public interface FFmpegTempInterface {
        /**
         * Progress for process_temp runs, in the integer percentage from progresscal.
         */
        void onProgress(int progress);
    }

// result inteface

    public interface FFmpegInterface {

        /**
         * Called from polling on the handler's thread with values from 0 to 99.
         */
        void onProgress(int progress);

        /**
         * Called when the result broadcast reports failure, or when the service disappears after
         * the grace period.
         */
        void onError();

        /**
         * Called only by FFmpegResultReceiver and only with true.
         */
        void onEnd(boolean result);


    }

}
