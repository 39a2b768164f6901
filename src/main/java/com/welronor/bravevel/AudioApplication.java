package com.welronor.bravevel;

import android.app.Application;

import com.welronor.ffmpeg.HitroExecution;

import java.io.File;

import app.util.MediaUtils;
import timber.log.Timber;

/**
 * The application: sets the paths of the ffmpeg log, the debug log and the scratch folder that
 * the tools and HitroExecution use from any process.
 */
public class AudioApplication extends Application {
    // log of the last ffmpeg run, read for the crash report
    public static String logFilePath;
    public static String debugFilePath;
    // scratch folder where MediaUtils.getValidFileName tries out a name
    public static String outputDirectory;

    @Override
    public void onCreate() {
        super.onCreate();
        logFilePath = HitroExecution.getLogTextFilePath(this);
        File folder = new File(logFilePath).getParentFile();
        debugFilePath = new File(folder, "debug.txt").getAbsolutePath();
        outputDirectory = folder.getAbsolutePath();
        if (MediaUtils.isDebug) {
            Timber.plant(new Timber.DebugTree());
        }
    }
}
