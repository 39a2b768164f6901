package com.welronor.bravevel;

import android.app.Application;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.welronor.ffmpeg.HitroExecution;

import java.io.File;

import app.audio.lookup.MediaLibrary;
import app.util.AppPreferences;
import app.util.MediaUtils;
import app.util2.DialogUtils;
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
        // the settings screen's choices that the tools read from MediaLibrary, and the theme
        SharedPreferences prefs = AppPreferences.getInstance(this).prefs;
        MediaLibrary.outputBitrate = prefs.getString("bitRateFlag", MediaLibrary.outputBitrate);
        MediaLibrary.sampleRate = prefs.getString("sampleRateFlag", MediaLibrary.sampleRate);
        MediaLibrary.showSongTitle = prefs.getBoolean("audio_name", MediaLibrary.showSongTitle);
        DialogUtils.applyTheme(PreferenceManager.getDefaultSharedPreferences(this).getString("pref_key_theme", "default"));
        if (MediaUtils.isDebug) {
            Timber.plant(new Timber.DebugTree());
        }
    }
}
