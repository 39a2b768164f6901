/*
 * Static helpers for an audio app. They register files in the MediaStore as music, ringtone, alarm
 * or notification sounds, and can set a file as a contact's ringtone. They probe files with
 * MediaExtractor, MediaMetadataRetriever, MediaPlayer and the jaudiotagger reader, format times
 * and sizes, turn content uris into file paths, and assemble a recording pipeline. loadSongs fills
 * the shared lists in MediaLibrary from the MediaStore, guarded by the volatile isLoading flag,
 * and appends queuedSongs. Many methods catch Throwable and return a fallback value (null, 0, -1,
 * 2 channels, true) instead of throwing, so callers must check results rather than rely on
 * exceptions.
 */
package app.util;

import app.text.StringHelper;

import app.util2.DialogUtils;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Color;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.os.StatFs;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.AutoCompleteTextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.splitcompat.SplitCompat;
import com.google.android.play.core.tasks.Task;
import com.google.android.play.core.tasks.TaskExecutors;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.welronor.bravevel.AudioApplication;
import com.welronor.bravevel.helper.exception.CustomException;
import com.welronor.bravevel.helper.exception.FFMPEGException;
import com.welronor.bravevel.helper.exception.OOMException;
import com.welronor.bravevel.pojo.Album;
import com.welronor.bravevel.pojo.Folder;
import com.welronor.bravevel.pojo.Song;
import com.welronor.bravevel.timely.TimelyView;
import com.welronor.bravevel.wavelibrary.soundfile.CheapSoundFile;
import com.welronor.ffmpeg.HitroExecution;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;
import com.ob.audip.R;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import app.audio.lookup.MediaLibrary;
import app.storage.StorageHelper;
import app.media.ui.FileUtils;
import app.anim.points.PointsEvaluator;
import app.audio.config.AudioSource;
import app.audio.config.ChannelConfig;
import app.audio.config.SampleRate;
import app.main.recorder.AudioPipeline;
import app.main.recorder.Window;
import app.decoration.Spacing;
import app.output.songs.SilentScanListener;
import app.settings.GrantClickListener;
import app.settings.WriteSettingsLauncher;
import timber.log.Timber;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.InvalidParameterException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.Executor;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;

/**
 * Silences two lint checks that the code below triggers. One is string concatenation inside Timber
 * calls, such as Timber.d("1 " + uri). The other is hard-coded sdcard paths, such as
 * "/mnt/sdcard/external_sd/" in the path lookups.
 */
@SuppressLint({"BinaryOperationInTimber", "SdCardPath"})
public class MediaUtils {

    // Set to true by loadSongs for the whole library rebuild and reset when it ends. A second
    // caller that finds it true waits in a loop until it clears. The field is volatile so the
    // waiting thread sees the reset made on the loading thread.
    public static volatile boolean isLoading = false;
    public static boolean initialized = false;
    // saveAsRingtoneType replaces this list with a new empty list when the saved file's extension
    // is not mp3, wav, aac, flac or m4a. Anyone holding the old list object keeps the old
    // contents.
    public static volatile ArrayList<String> pendingPaths = new ArrayList<>();
    // On every loadSongs run, each non-null entry here is appended to the end of the song list
    // after sorting. These songs therefore appear last whatever the sort order, and they are also
    // grouped into folders like MediaStore songs.
    public volatile static ArrayList<Song> queuedSongs = new ArrayList<>();
    public static volatile boolean isScanning = false;
    public static volatile boolean isPaused = false;
    public static boolean isRecording = false;
    public static boolean isDebug = false;
    public static boolean isTrial = false;
    public static boolean isProcessing = false;

    // Makes the audio file at newPath the custom ringtone of the contact row at lookupUri. It
    // reads the contact _ID, finds the MediaStore audio row whose DATA equals newPath, flags that
    // row as a ringtone only, and writes the row's content uri into the contact's CUSTOM_RINGTONE.
    // A missing contact or audio row shows the "problem" toast. If any step throws, the whole
    // sequence runs once more; an exception in that second pass shows the "contact_issue" toast
    // instead.
    public static void setContactRingtone(String newPath, Context context, Uri lookupUri) {
        Cursor mCursor = null;
        try {
            String rawClientName;

            mCursor = context.getContentResolver().query(lookupUri, null, null, null, null);

            // moveToFirst is false for an empty result, so a lookup uri that matches no contact
            // ends here with a toast and no further queries.
            if (mCursor != null && mCursor.moveToFirst()) {
                rawClientName = mCursor.getString(mCursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
            } else {
                Toast.makeText(context, context.getString(R.string.problem), Toast.LENGTH_SHORT).show();
                return;
            }

            ContentValues content = new ContentValues();
            Uri mUri;
            // getContentUriForPath picks the internal or the external audio table from the path
            // prefix. If that call throws, the external table is used.
            try {
                mUri = MediaStore.Audio.Media.getContentUriForPath(newPath);
            } catch (Throwable ignored) {
                try {
                    mUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                } catch (Throwable e) {
                    mUri = MediaStore.Audio.Media.INTERNAL_CONTENT_URI;
                }
            }

            // The match on DATA is exact string equality. A file the media scanner has not indexed
            // yet, or a path spelled differently from the stored one, yields no row and the toast
            // below.
            mCursor = context.getContentResolver().query(mUri, null,
                    MediaStore.MediaColumns.DATA + "=?", new String[]{newPath}, null);
            if (mCursor != null && mCursor.moveToFirst() && mCursor.getCount() > 0) {
                String newClientUri = mCursor.getString(mCursor.getColumnIndex(MediaStore.MediaColumns._ID));
                // The four flags together make the entry count as a ringtone and nothing else, so
                // it stops showing up as music, alarm or notification sound in system pickers.
                content.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                content.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
                content.put(MediaStore.Audio.Media.IS_ALARM, false);
                content.put(MediaStore.Audio.Media.IS_MUSIC, false);

                // The update uses the same DATA selection rather than the row id, so it touches
                // every row stored under that path.
                context.getContentResolver().update(mUri, content, MediaStore.MediaColumns.DATA + "=?",
                        new String[]{newPath});
                // The _ID string is parsed to a long and appended to the table uri. For example,
                // the external audio table plus id 42 gives that table's uri followed by "/42",
                // which is what the contact will store.
                Uri newSoundUri = ContentUris.withAppendedId(mUri, Long.valueOf(newClientUri));

                // Builds the contact row's uri from the contacts CONTENT_URI and the _ID read
                // first, then stores the sound's full uri string in CUSTOM_RINGTONE on that row.
                Uri ringtoneUri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, rawClientName);
                content = new ContentValues();
                content.put(ContactsContract.Contacts.CUSTOM_RINGTONE, newSoundUri.toString());
                context.getContentResolver().update(ringtoneUri, content, null, null);
            } else {
                Toast.makeText(context, context.getString(R.string.problem), Toast.LENGTH_SHORT).show();
            }
            // Returning here, on success or after a toast, means the second attempt below runs
            // only when something in the try threw. The finally block still closes the cursor
            // before the method returns.
            return;
        } catch (Throwable ignored) {
        } finally {
            if (mCursor != null) {
                mCursor.close();
                mCursor = null;
            }
        }

        // Second attempt after the first one failed with an exception
        try {
            // The retry repeats the first pass step for step. It differs only in that a missing
            // contact row and a missing audio row both show "problem", while any exception shows
            // "contact_issue".
            mCursor = context.getContentResolver().query(lookupUri, null, null, null, null);

            if (mCursor != null && mCursor.moveToFirst()) {
                String rawClientName = mCursor.getString(mCursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
                ContentValues content = new ContentValues();
                Uri mUri;
                try {
                    mUri = MediaStore.Audio.Media.getContentUriForPath(newPath);
                } catch (Throwable ignored) {
                    try {
                        mUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    } catch (Throwable e) {
                        mUri = MediaStore.Audio.Media.INTERNAL_CONTENT_URI;
                    }
                }
                mCursor = context.getContentResolver().query(mUri, null, MediaStore.MediaColumns.DATA + "=?",
                        new String[]{newPath}, null);
                if (mCursor != null && mCursor.moveToFirst() && mCursor.getCount() > 0) {
                    String newClientUri = mCursor.getString(mCursor.getColumnIndex(MediaStore.MediaColumns._ID));
                    content.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                    content.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
                    content.put(MediaStore.Audio.Media.IS_ALARM, false);
                    content.put(MediaStore.Audio.Media.IS_MUSIC, false);

                    context.getContentResolver().update(mUri, content, MediaStore.MediaColumns.DATA + "=?",
                            new String[]{newPath});
                    Uri newSoundUri = ContentUris.withAppendedId(mUri, Long.valueOf(newClientUri));

                    Uri ringtoneUri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, rawClientName);
                    content = new ContentValues();
                    content.put(ContactsContract.Contacts.CUSTOM_RINGTONE, newSoundUri.toString());
                    context.getContentResolver().update(ringtoneUri, content, null, null);
                } else {
                    Toast.makeText(context, context.getString(R.string.problem), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(context, context.getString(R.string.problem), Toast.LENGTH_SHORT).show();
            }
        } catch (Throwable e) {
            Toast.makeText(context, context.getString(R.string.contact_issue), Toast.LENGTH_SHORT).show();
        } finally {
            if (mCursor != null) {
                mCursor.close();
            }
        }
    }

    // Scales by densityDpi / DENSITY_DEFAULT (160), without rounding. For example, 50 dp on a 480
    // dpi screen gives 50 × 3 = 150.0 px, and on a 420 dpi screen gives 131.25 px.
    public static float dpToPixels(float dp, Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return dp * ((float) metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }

    // Ads are shown only when MediaLibrary reports that ads have loaded and isNetworkAvailable is
    // true. isNetworkAvailable also answers true when its own check throws.
    public static boolean shouldShowAds(Context context) {
        return MediaLibrary.adsLoaded && MediaUtils.isNetworkAvailable(context);
    }

    // Returns true for colors that need dark content on top, using perceived brightness sqrt(0.241
    // r² + 0.691 g² + 0.068 b²) against a threshold of 200. Pure white gives 255 (light). Pure
    // green gives sqrt(0.691 × 65025) ≈ 211 (light). Pure red gives about 125 (dark).
    public static boolean isLightColor(int color) {
        // These two checks compare the argument with the resource ids android.R.color.transparent
        // and android.R.color.white, not with color values. They only match when a caller passes
        // one of those ids.
        if (android.R.color.transparent == color) {
            return true;
        }

        if (android.R.color.white == color) {
            return true;
        }
        boolean rtnValue;
        int[] rgb = {Color.red(color), Color.green(color), Color.blue(color)};

        // The three weights add up to 1.0, so for channel values 0..255 the result also stays
        // within 0..255 before the int cast truncates it.
        int brightness = (int) Math.sqrt(rgb[0] * rgb[0] * .241 + rgb[1]
                * rgb[1] * .691 + rgb[2] * rgb[2] * .068);

        if (brightness >= 200) {
            rtnValue = true;
        } else {
            rtnValue = false;
        }

        return rtnValue;
    }

    // Makes the app's storage folder; with clean, also clears what earlier runs left in the temp
    // folders (the home screen does this once, when the app starts).
    public static void prepareStorage(Context context, String storagePath, boolean clean) {
        File root = new File(storagePath);
        if (!root.exists()) {
            root.mkdirs();
        }
        if (clean) {
            cleanTempFiles(context);
        }
    }

    // Removes leftovers from earlier runs in five independent steps. It deletes the .TEMP folder
    // under the app folder on external storage (the folder getTempOutputPath writes to), the
    // app-specific external "Temp" directory, the log file from getLogFilePath, the application's
    // debug file, and the contents of the cache directory. Errors in the second and fifth steps
    // are swallowed, so one failure does not stop the others.
    public static void cleanTempFiles(Context context) {
        // The escaped folder name is the same constant that getOutputFilePath and
        // getTempOutputPath build their paths from. All three must stay identical, or this
        // clean-up would miss the temp files.
        String path = Environment.getExternalStorageDirectory().getPath() + "/\u97f3\u9891\u5723\u624b";
        File root = new File(path, ".TEMP");
        MediaUtils.deleteRecursively(root);

        try {
            File dir = context.getExternalFilesDir("Temp");
            if (dir != null) {
                // The log line is written only when FileUtils reports that the deletion succeeded;
                // a failed delete leaves no trace.
                if (FileUtils.deleteRecursively(dir)) {
                    Object[] strings = {};
                    Timber.e(" deleteDirectory was called", strings);
                }
            }
        } catch (Throwable ignored) { }

        // getLogFilePath points into the cache directory, so this file would also go in the cache
        // clearing below. Deleting it here keeps it from surviving if that last step fails.
        File debugFile = new File(getLogFilePath(context));
        if (debugFile.exists()) {
            debugFile.delete();
        }

        File appDebugFile = new File(AudioApplication.debugFilePath);
        if (appDebugFile.exists()) {
            appDebugFile.delete();
        }

        try {
            File dir = context.getCacheDir();
            // The isDirectory check skips clearing when the cache path is missing or is not a
            // directory.
            if (dir != null && dir.isDirectory()) {
                FileUtils.clearDirectory(dir);
            }
        } catch (Throwable ignored) { }
    }

    // Wraps the message in an FFMPEGException and records it in Crashlytics as a non-fatal event.
    // Any Throwable from creating or recording it is swallowed, so logging never throws into the
    // caller.
    public static void logFFmpegException(String detailMessage) {
        try {
            FFMPEGException exception = new FFMPEGException(detailMessage);
            FirebaseCrashlytics.getInstance().recordException(exception);
        } catch (Throwable ignored) {

        }
    }

    // Same pattern as logFFmpegException but with CustomException. Many probing methods here
    // report odd mime and extension combinations through it.
    public static void logException(String detailMessage) {
        try {
            CustomException exception = new CustomException(detailMessage);
            FirebaseCrashlytics.getInstance().recordException(exception);
        } catch (Throwable ignore) {}
    }

    // Same pattern with OOMException, so out-of-memory reports can be filtered apart from other
    // non-fatal events.
    public static void logOutOfMemory(String detailMessage) {
        try {
            OOMException exception = new OOMException(detailMessage);
            FirebaseCrashlytics.getInstance().recordException(exception);
        } catch (Throwable ignore) { }
    }

    // Returns the localized "mono" label when track 0 has exactly one channel and "stereo" for any
    // other count, so a six-channel file is labelled stereo. It returns null when the extractor
    // cannot open the file or track 0 has no channel-count key, because getInteger throws and the
    // catch leaves channelType unset.
    public static String getChannelLabel(String filePath, AppCompatActivity context) {
        String channelType = null;
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(filePath);

            MediaFormat format = extractor.getTrackFormat(0);
            int numberOfChannels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            if (numberOfChannels == 1) {
                channelType = context.getString(R.string.mono);
            } else {
                channelType = context.getString(R.string.stereo);
            }
        } catch (Throwable ee) {

        } finally {
            // Releasing in finally frees the native extractor on both the success and the failure
            // path.
            extractor.release();
            extractor = null;
        }
        return channelType;
    }

    // Shows a dialog the user cannot dismiss by tapping outside, asking for permission to modify
    // system settings. The Grant button goes to a GrantClickListener wrapping a
    // WriteSettingsLauncher for this activity. Cancel goes to a SaveAsMusicListener that receives
    // the edit text and the activity.
    public static void showSettingsPermissionDialog(AppCompatActivity context, AutoCompleteTextView editText) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setTitle(R.string.write_setting_permission);
        alertDialogBuilder.setMessage(R.string.write_setting_permission_msg);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton(R.string.grant, new GrantClickListener(new WriteSettingsLauncher(context)));
        alertDialogBuilder.setNegativeButton(R.string.cancel, new SaveAsMusicListener(editText, context));
        DialogUtils.showDialog(alertDialogBuilder);
    }

    // Looks up the audio row with this _ID in the external table and returns its DATA column (the
    // file path) parsed as a Uri. The result is a path-style Uri, not a content uri. It returns
    // null when the query gives no cursor or reading the row throws, which happens when no row
    // matches and moveToFirst leaves the cursor before the first row.
    public static Uri getUriForSongId(Context context, long id) {
        final String[] projection = new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.ALBUM_ID};
        final String selection = MediaStore.Audio.Media._ID + " IN (" + id + ")";
        Cursor mCursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, selection,
                null, null);
        if (mCursor == null) {
            return null;
        }
        mCursor.moveToFirst();
        try {
            // Column 1 follows the projection order _ID, DATA, ALBUM_ID, so this reads DATA.
            final String uri = mCursor.getString(1);
            Uri uri1 = Uri.parse(uri);
            mCursor.close();
            return uri1;
        } catch (Throwable ignore) {

        }
        return null;


    }

    // The returned path is always "<cache dir>/applog.txt". writeLog overwrites that file and
    // cleanTempFiles deletes it.
    public static String getLogFilePath(Context context) {
        try {
            String postfix = "gf".substring(0);
            postfix = postfix.toUpperCase(Locale.US);
            switch (postfix) {
                case "M4A":
                case "M4P":
                case "MP3":
                case "MP4":
                case "OGG":
                case "WAV":
                case "WMA":
                case "FLAC":
                case "MPGA":
                    break;
            }
        } catch (Throwable ee) {

        }
        return context.getCacheDir().getAbsolutePath() + "/applog.txt";
    }

    // Animates the TimelyView's CONTROL_POINTS property from the point set DialogUtils gives for
    // -1 to the set for value, over 350 ms, with PointsEvaluator interpolating the points.
    // animateBetween catches InvalidParameterException while this method does not.
    public static void animateToValue(TimelyView timelyView, int value) {
        float[][] points = DialogUtils.getDigitPoints(-1);
        float[][] points2 = DialogUtils.getDigitPoints(value);
        ObjectAnimator anim = ObjectAnimator.ofObject(timelyView, TimelyView.CONTROL_POINTS, new PointsEvaluator(), points, points2);
        anim.setDuration(350);
        anim.start();
    }

    // Same 350 ms morph, but between the point sets for from and to. An InvalidParameterException
    // raised while building the animation is swallowed, so no animation runs and the view keeps
    // its current shape.
    public static void animateBetween(TimelyView timelyView, int from, int to) {
        try {
            float[][] points = DialogUtils.getDigitPoints(from);
            float[][] points2 = DialogUtils.getDigitPoints(to);
            ObjectAnimator anim = ObjectAnimator.ofObject(timelyView, TimelyView.CONTROL_POINTS, new PointsEvaluator(), points, points2);
            anim.setDuration(350);
            anim.start();
        } catch (InvalidParameterException ignored) { }
    }

    // Chooses one of three grid layout animations from StringHelper.randomInt(3). The default
    // label shares the first case, so any value other than 1 or 2 gives the slide-from-bottom
    // animation.
    public static Spacing getRandomLayoutAnimation() {

        switch (StringHelper.randomInt(3)) {
            default:
            case 0:
                return new Spacing("Slide from bottom", R.anim.grid_layout_animation_from_bottom);
            case 1:
                return new Spacing("Scale", R.anim.grid_layout_animation_scale);
            case 2:
                return new Spacing("Scale random", R.anim.grid_layout_animation_scale_random);
        }
    }

    // Adds a leading zero only for 0..9, so 7 gives "07". Negative numbers and numbers of 10 or
    // more are returned as plain text, so -3 gives "-3" and 125 gives "125".
    public static String padTwoDigits(int n) {
        return (n >= 0 && n <= 9) ? StringHelper.concatInt("0", n) : "" + n;
    }

    // Checks that the file's extension agrees with the mime type of its first audio track. It
    // returns false only on a detected mismatch. It returns true when the mime type is not in the
    // table below, when no track is audio, and when the extractor fails, so callers cannot tell
    // "verified" from "could not check".
    public static boolean isSupportedAudio(String filePath) {
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(filePath);
            int trackCount = extractor.getTrackCount();
            for (int track = 0; track < trackCount; track++) {
                MediaFormat format = extractor.getTrackFormat(track);
                String mimeTypeString = format.getString(MediaFormat.KEY_MIME);
                Object[] strings = {};
                Timber.d(mimeTypeString, strings);

                // Tracks are scanned in order, and the first track whose mime starts with "audio/"
                // decides the result. Video or data tracks before it are only logged.
                if (mimeTypeString.startsWith("audio/")) {
                    // The first audio track decides
                    String extension;
                    if (mimeTypeString.equalsIgnoreCase("audio/mpeg")) {
                        extension = "mp3";
                    } else if (mimeTypeString.equalsIgnoreCase("audio/mp4a-latm")) {
                        extension = "aac";
                    } else if (mimeTypeString.equalsIgnoreCase("audio/3gpp")) {
                        extension = "3gp";
                    } else if (mimeTypeString.equalsIgnoreCase("audio/amr-wb")) {
                        extension = "amr";
                    } else if (mimeTypeString.equalsIgnoreCase("audio/flac")) {
                        extension = "flac";
                    } else if (mimeTypeString.equalsIgnoreCase("audio/raw")) {
                        extension = "wav";
                    } else if (mimeTypeString.equalsIgnoreCase("audio/vorbis")) {
                        extension = "ogg";
                    } else if (mimeTypeString.equalsIgnoreCase("audio/opus")) {
                        extension = "opus";
                    } else {
                        return true;
                    }

                    // Worked cases. "audio/mp4a-latm" maps to "aac", and a file named x.m4a or
                    // x.mp4 is accepted through the aac branch while x.mp3 gives false.
                    // "audio/raw" maps to "wav", and a .flac file is accepted by the second
                    // branch. "audio/mpeg" on a .wav file gives false.
                    if (!extension.equalsIgnoreCase(getFileExtension(filePath))) {
                        if (extension.equalsIgnoreCase("aac")) {
                            if (!(getFileExtension(filePath).equalsIgnoreCase("mp4") || getFileExtension(filePath).equalsIgnoreCase("m4a"))) {
                                return false;
                            }
                        } else if (!(extension.equalsIgnoreCase("wav") && getFileExtension(filePath).equalsIgnoreCase("flac"))) {
                            return false;
                        }
                    }
                    return true;
                }
            }
            return true;
        } catch (Throwable e) {

            try {
                long f = new File(filePath).length();
            } catch (Throwable e1) {
            }
        } finally {
            extractor.release();
            extractor = null;
        }
        // Reached only after the catch, so a file the extractor cannot open counts as supported.
        return true;
    }

    // A case-insensitive whitelist of mp3, wav, aac, m4a, ogg, opus, oga, mp4 and flac. Anything
    // else, including 3gp and amr, is false. A null extension throws NullPointerException on the
    // first call.
    public static boolean isSupportedFormat(String extension) {
        if (extension.equalsIgnoreCase("mp3") || extension.equalsIgnoreCase("wav")
                || extension.equalsIgnoreCase("aac")
                || extension.equalsIgnoreCase("m4a")) {
            return true;
        } else if (extension.equalsIgnoreCase("ogg") ||
                extension.equalsIgnoreCase("opus") || extension.equalsIgnoreCase("oga")) {
            return true;
        } else if (extension.equalsIgnoreCase("mp4") || extension.equalsIgnoreCase("flac")) {
            return true;
        } else {
            return false;
        }
    }

    // Returns a new transaction for showing a fragment under tag. If a fragment with that tag
    // already exists, its removal is committed in a transaction of its own and a second
    // transaction is opened, so the returned one starts empty. It returns null when the activity
    // is destroyed or finishing, so callers must check for null before adding and committing.
    public static FragmentTransaction prepareFragmentTransaction(AppCompatActivity appCompatActivity, String tag) {
        if (!appCompatActivity.isDestroyed() && !appCompatActivity.isFinishing()) {
            FragmentManager fm = appCompatActivity.getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            Fragment prev = fm.findFragmentByTag(tag);
            if (prev != null) {
                ft.remove(prev);
                ft.commit();
                ft = fm.beginTransaction();
            }
            return ft;
        }
        return null;
    }

    // Formats milliseconds, and a negative value gives "00:00:00". Under an hour the minutes are
    // not padded, so 65,000 gives "1:05" and 600,000 gives "10:00". From one hour on, hours and
    // minutes are padded to two digits, so 3,725,000 gives "01:02:05" and 36,000,000 gives
    // "10:00:00".
    public static String formatDurationLong(long millis) {
        if (millis < 0) {
            return "00:00:00";
        }

        // The division is done in double and then truncated by the cast, so 1,999 ms counts as 1
        // second and nothing is rounded up.
        long seconds = (long) ((double) millis / 1000 % 60);
        long minutes = (long) ((double) millis / (1000 * 60) % 60);
        long hours = (long) ((double) millis / (1000 * 60 * 60));

        String display = "";

        String secondsString = "";
        if (seconds < 10) {
            secondsString = "0" + seconds;
        } else {
            secondsString = "" + seconds;
        }

        String minutesString = "";
        if (hours > 0) {
            if (minutes < 10) {
                minutesString = "0" + minutes;
            } else {
                minutesString = "" + minutes;
            }
        } else {
            minutesString = "" + minutes;
        }

        String hoursString = "";
        if (hours < 10) {
            hoursString = "0" + hours;
        } else {
            hoursString = "" + hours;
        }

        if (hours > 0) {
            display += hoursString + ":";
        }

        if (hours > 0) {
            display += minutesString + ":" + secondsString;
        } else {
            display += minutesString + ":" + secondsString;
        }

        return display;
    }

    // Always gives three fields. Minutes and seconds are padded. Hours show "00" when zero and are
    // otherwise unpadded. So 125,000 gives "00:02:05", and 18,187,000 ms (5 h 3 min 7 s) gives
    // "5:03:07".
    public static String formatDuration(long millis) {


        // Integer division truncates, so 59,999 ms shows as "00:00:59".
        long seconds = millis / 1000 % 60;
        long minutes = millis / (1000 * 60) % 60;
        long hours = millis / (1000 * 60 * 60);

        String display = "";

        String secondsString = "";
        if (seconds < 10) {
            secondsString = "0" + seconds;
        } else {
            secondsString = "" + seconds;
        }

        String minutesString = "";
        if (minutes < 10) {
            minutesString = "0" + minutes;
        } else {
            minutesString = "" + minutes;
        }

        String hoursString = "";
        if (hours > 0 && ((int) hours / 10) >= 0) {
            hoursString = "" + hours;
        } else {
            hoursString = "00";
        }

        display += hoursString + ":";

        display += minutesString + ":" + secondsString;

        return display;
    }

    // Gives "mm:ss" under an hour, with minutes padded, and otherwise "h:mm:ss" with unpadded
    // hours. So 65,000 gives "01:05" and 3,725,000 gives "1:02:05". Negative input is not clamped.
    public static String formatTime(long millis) {
        long seconds = millis / 1000 % 60;
        long minutes = millis / (1000 * 60) % 60;
        long hours = millis / (1000 * 60 * 60);

        String secondsString = (seconds < 10 ? "0" : "") + seconds;
        String minutesString = (minutes < 10 ? "0" : "") + minutes;
        String hoursString = "" + hours;

        if (hours > 0) {
            return hoursString + ":" + minutesString + ":" + secondsString;
        }
        return minutesString + ":" + secondsString;
    }

    // Compares free space on the primary external storage, in whole megabytes, with value in
    // megabytes. When free space is less than or equal to value, it shows the storage dialog with
    // a readable free amount and returns false. Otherwise it returns true. If StatFs or the dialog
    // throws, the method still returns true, so the operation goes ahead.
    public static boolean checkStorageSpace(AppCompatActivity activity, long value, boolean forDelete) {
        boolean sufficient_space = true;
        try {
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            // Available blocks times block size gives bytes, and integer division by 1,048,576
            // floors the result. For example, 524,288,000 free bytes give 500, and with value 500
            // the check fails because of the <=.
            long mb = (stat.getAvailableBlocksLong() * stat.getBlockSizeLong()) / (1024 * 1024);

            String formatted = Formatter.formatFileSize(activity, (stat.getAvailableBlocksLong() * stat.getBlockSizeLong()));

            if (mb <= value) {
                DialogUtils.showStorageDialog(activity, value, formatted, forDelete);
                sufficient_space = false;
            }
        } catch (Throwable ignored) {

        }

        return sufficient_space;
    }

    // The same computation without the dialog. It returns 0 when StatFs throws, which callers
    // cannot tell apart from a full disk.
    public static long getAvailableStorageMb() {
        try {
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            long mb = (stat.getAvailableBlocksLong() * stat.getBlockSizeLong()) / (1024 * 1024);
            return mb;
        } catch (Throwable ignore) {


        }
        return 0;
    }

    // Resolves colorOnBackground from the current theme, following references because resolveRefs
    // is true. value.data holds the color when the attribute resolves to a color, and stays 0 when
    // the attribute is missing from the theme.
    public static int getOnBackgroundColor(Context context) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.colorOnBackground, value, true);
        return value.data;
    }

    // Inserts a new MediaStore audio row for fileName and, for type codes 3, 1 and 2, sets it as
    // the default ringtone, alarm or notification sound. Code 0 registers it as plain music.
    // Without the settings-write permission on API 23 and later, it shows a toast and downgrades
    // to 0, so only the media row is written. Media scans follow. The returned value is 0 on every
    // path.
    public static long saveAsRingtoneType(String fileName, int ringtoneType, Context context) {
        // A null or blank name returns 0 at once, with no toast and no scan.
        if (fileName == null || fileName.trim().equals("")) {
            return 0;
        }

        long itemId = 0;
        if (Build.VERSION.SDK_INT >= 23) {
            if ((ringtoneType != 0)) {
                boolean canWrite = Settings.System.canWrite(context);

                if (!canWrite) {
                    Toast.makeText(context, context.getResources().getString(R.string.setting_permission_not_provided), Toast.LENGTH_LONG).show();
                    ringtoneType = 0;
                }
            }
        }

        Uri uri = null;
        try {
            Timber.d("1 " + MediaStore.Audio.Media.getContentUriForPath(fileName), new Object[0]);
            ContentValues values = new ContentValues();

            values.put(MediaStore.MediaColumns.DATA, fileName);
            values.put(MediaStore.MediaColumns.DATA, fileName);
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");

            // Codes: 3 ringtone, 1 alarm, 2 notification, 0 music. Any other value adds no IS_*
            // flags here and sets no system default below.
            switch (ringtoneType) {
                case 3: {
                    values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                    values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
                    values.put(MediaStore.Audio.Media.IS_ALARM, false);
                    values.put(MediaStore.Audio.Media.IS_MUSIC, false);

                    break;
                }
                case 1: {
                    values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
                    values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
                    values.put(MediaStore.Audio.Media.IS_ALARM, true);
                    values.put(MediaStore.Audio.Media.IS_MUSIC, false);


                    break;
                }
                case 2: {
                    values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
                    values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
                    values.put(MediaStore.Audio.Media.IS_ALARM, false);
                    values.put(MediaStore.Audio.Media.IS_MUSIC, false);


                    break;
                }
                case 0: {
                    values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
                    values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
                    values.put(MediaStore.Audio.Media.IS_ALARM, false);
                    values.put(MediaStore.Audio.Media.IS_MUSIC, true);


                    break;
                }
            }


            values.put(MediaStore.MediaColumns.DISPLAY_NAME, getFileBaseName(fileName));
            values.put(MediaStore.MediaColumns.TITLE, getFileBaseName(fileName));
            File f = new File(fileName);
            values.put(MediaStore.MediaColumns.SIZE, f.length());


            // The artist column is set to a fixed app label for every saved file, overriding
            // whatever tag the file carries.
            values.put(MediaStore.Audio.Media.ARTIST, "AudioLab");

            // DURATION is written only on API 29 and later. getDurationMs with massive=true skips
            // the metadata reader and measures the file by preparing a muted MediaPlayer, which
            // blocks this thread while the file is parsed.
            if (Build.VERSION.SDK_INT >= 29) {
                int d = getDurationMs(fileName, true);
                values.put(MediaStore.MediaColumns.DURATION, d);
            }

            // The insert is tried on the table chosen from the path, then on the external table,
            // then on the internal one. If all three throw, uri stays null.
            try {
                uri = context.getContentResolver().insert(MediaStore.Audio.Media.getContentUriForPath(fileName), values);
            } catch (Throwable ignore) {
                try {
                    uri = context.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
                } catch (Throwable ignore2) {
                    try {
                        uri = context.getContentResolver().insert(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, values);
                    } catch (Throwable ignore3) { }
                }
            }

            Timber.d("2 " + uri, new Object[0]);

            // Only codes 1 to 3 change a system default. Code 0, including a value downgraded
            // after the permission check, leaves the defaults as they are.
            switch (ringtoneType) {
                case 3: {
                    RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, uri);
                    break;
                }
                case 1: {
                    RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_ALARM, uri);
                    break;
                }
                case 2: {
                    RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION, uri);
                    break;
                }
            }
            Timber.d("3  " + uri);

            // Broadcasts a scan request carrying the new row's uri, or one without data when the
            // insert produced no uri.
            try {
                if (uri != null) {
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                } else {
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE));
                }
            } catch (Throwable ignore) { }


            try {
                scanMediaFile(fileName, context.getApplicationContext());
            } catch (Throwable e) {
                Toast.makeText(context, context.getResources().getString(R.string.problem), Toast.LENGTH_SHORT).show();
            }
        } catch (Throwable e) {
            Toast.makeText(context, context.getResources().getString(R.string.problem), Toast.LENGTH_SHORT).show();
        }

        // For files outside mp3, wav, aac, flac and m4a, the shared pendingPaths list is replaced
        // with a new empty list before the final scan.
        String fileExtension = getFileExtension(fileName);
        if ((fileExtension.equalsIgnoreCase("mp3") || fileExtension.equalsIgnoreCase("wav")
                || fileExtension.equalsIgnoreCase("aac") || fileExtension.equalsIgnoreCase("flac") ||
                fileExtension.equalsIgnoreCase("m4a"))) {
        } else {
            MediaUtils.pendingPaths = new ArrayList<>();
        }
        // This last scan runs even when the block above failed and showed a toast.
        scanMediaFile(fileName, context.getApplicationContext());

        return itemId;
    }

    // The update counterpart of saveAsRingtoneType. It rewrites the existing row itemId with the
    // same columns and flags instead of inserting, then sets the chosen system default and shows a
    // toast naming it. Permission handling and the type codes (3 ringtone, 1 alarm, 2
    // notification, 0 music) are the same.
    public static void setAsRingtoneById(String fileName, long itemId, int ringtoneType, Context context) {
        if (fileName == null || fileName.trim().equals("")) {
            return;
        }

        if (Build.VERSION.SDK_INT >= 23) {
            if (ringtoneType != 0) {
                boolean canWrite = Settings.System.canWrite(context);

                if (!canWrite) {
                    Toast.makeText(context, context.getResources().getString(R.string.setting_permission_not_provided), Toast.LENGTH_LONG).show();
                    ringtoneType = 0;
                }
            }
        }

        Uri uri = null;
        try {
            Timber.d("1 " + MediaStore.Audio.Media.getContentUriForPath(fileName), new Object[0]);
            ContentValues values = new ContentValues();

            values.put(MediaStore.MediaColumns.DATA, fileName);
            values.put(MediaStore.MediaColumns.DATA, fileName);
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");

            switch (ringtoneType) {
                case 3: {
                    values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                    values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
                    values.put(MediaStore.Audio.Media.IS_ALARM, false);
                    values.put(MediaStore.Audio.Media.IS_MUSIC, false);

                    break;
                }
                case 1: {
                    values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
                    values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
                    values.put(MediaStore.Audio.Media.IS_ALARM, true);
                    values.put(MediaStore.Audio.Media.IS_MUSIC, false);


                    break;
                }
                case 2: {
                    values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
                    values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
                    values.put(MediaStore.Audio.Media.IS_ALARM, false);
                    values.put(MediaStore.Audio.Media.IS_MUSIC, false);


                    break;
                }
                case 0: {
                    values.put(MediaStore.Audio.Media.IS_RINGTONE, false);
                    values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
                    values.put(MediaStore.Audio.Media.IS_ALARM, false);
                    values.put(MediaStore.Audio.Media.IS_MUSIC, true);


                    break;
                }
            }


            values.put(MediaStore.MediaColumns.DISPLAY_NAME, getFileBaseName(fileName));
            values.put(MediaStore.MediaColumns.TITLE, getFileBaseName(fileName));
            File f = new File(fileName);
            values.put(MediaStore.MediaColumns.SIZE, f.length());
            values.put(MediaStore.Audio.Media.ARTIST, "AudioLab");
            if (Build.VERSION.SDK_INT >= 29) {
                int d = getDurationMs(fileName, true);
                values.put(MediaStore.MediaColumns.DURATION, d);
            }
            try {
                // The item uri is the table uri followed by "/" and itemId, for example the
                // external audio table plus "/57". An update that matches no row returns 0 rather
                // than throwing, so the next table is tried only when an exception occurs.
                uri = ContentUris.withAppendedId(MediaStore.Audio.Media.getContentUriForPath(fileName), itemId);
                context.getContentResolver().update(uri, values, null, null);
            } catch (Throwable ignore) {
                try {
                    uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, itemId);
                    context.getContentResolver().update(uri, values, null, null);
                } catch (Throwable ignore2) {
                    try {
                        uri = ContentUris.withAppendedId(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, itemId);
                        context.getContentResolver().update(uri, values, null, null);
                    } catch (Throwable ignore3) { }
                }
            }

            Timber.d("2 " + uri, new Object[0]);


            // Each branch shows its confirmation toast right after the system default is written,
            // even if the update above changed no row.
            switch (ringtoneType) {
                case 3: {
                    RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, uri);
                    Toast.makeText(context, context.getResources().getString(R.string.ringtone_set), Toast.LENGTH_SHORT).show();
                    break;
                }
                case 1: {
                    RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_ALARM, uri);
                    Toast.makeText(context, context.getResources().getString(R.string.alram_set), Toast.LENGTH_SHORT).show();
                    break;
                }
                case 2: {
                    RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION, uri);
                    Toast.makeText(context, context.getResources().getString(R.string.notification_set), Toast.LENGTH_SHORT).show();
                    break;
                }
            }

            try {
                if (uri != null) {
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                } else {
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE));
                }
            } catch (Throwable ignore) { }


            try {
                scanMediaFile(fileName, context.getApplicationContext());
            } catch (Throwable e) {
                Toast.makeText(context, context.getResources().getString(R.string.problem), Toast.LENGTH_SHORT).show();
            }
        } catch (Throwable e) {
            Toast.makeText(context, context.getResources().getString(R.string.problem), Toast.LENGTH_SHORT).show();
        }
        // A final scan of the path runs on every path through this method.
        scanMediaFile(fileName, context.getApplicationContext());

    }


    // Builds a multi-part description from several probes. In order: the mime type and file
    // extension, the mime-derived extension when it differs from the file's, the sample rate, the
    // channel label, and the bit rate with a "k" suffix. Parts end with " \n ", and "unknown"
    // stands in for missing pieces. If a probe throws, the text built so far is returned.
    public static String getSongInfo(Song mSong, AppCompatActivity context) {
        String songInfo = "";
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try  {
            String unknown = context.getString(R.string.unknown);
            retriever.setDataSource(mSong.getPath());
            String mimeTypeMedia = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
            String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeTypeMedia);
            boolean hasMediaInfo = true;
            if (extension == null || extension.trim().equals("")) {
                hasMediaInfo = false;
            }
            // When the mime type has no known extension, "unknown" is appended without a line
            // break, so the next part follows on the same line.
            songInfo += hasMediaInfo ? mimeTypeMedia + " - " + getFileExtension(mSong.getPath()) + " \n " : unknown;
            if (!(extension == null || extension.equalsIgnoreCase(getFileExtension(mSong.getPath())))) {
                songInfo += extension + " - " + getFileExtension(mSong.getPath()) + " \n ";
            }

            // Holds the sample rate in hertz from getSampleRate.
            String song_duration = "" + getSampleRate(mSong.getPath());
            song_duration = song_duration.trim().equals("") ? unknown : song_duration + "  \n ";
            songInfo += song_duration;

            String song_channel = "" + getChannelLabel(mSong.getPath(), context);
            boolean channelEmpty = song_channel.trim().equals("");
            song_channel = channelEmpty ? unknown : song_channel + "  \n ";
            songInfo += song_channel;

            // info.height is the bit rate in kilobits per second from getAudioInfo. It is appended
            // only when the channel label was not blank, and "unknown" is appended otherwise. A
            // null info, returned when both the extractor and the tag reader failed, adds nothing.
            Size info = getAudioInfo(mSong.getPath());
            if(info != null){
                songInfo += !channelEmpty ?
                        info.height + context.getString(R.string.k) + "  " : unknown;
            }

        } catch (Throwable ee) {
            // Releasing and nulling here lets the finally block skip a second release after a
            // failure.
            try { retriever.release(); } catch (IOException ignored) { }
            retriever = null;
        } finally {
            if (retriever != null) {
                try { retriever.release(); } catch (IOException ignored) { }
                retriever = null;
            }
        }
        return songInfo;
    }

    // Returns the file extension implied by the media's mime type, read through
    // MediaMetadataRetriever. If the retriever throws, it guesses instead. For content uris it
    // maps ContentResolver.getType to an extension. For other uris it takes the extension from the
    // path, or from the uri string when the path is null. When the guess is still blank, it uses
    // the extension of the real path from DialogUtils. It returns null when everything fails.
    public static String getMimeExtension(Context context, Uri uri) throws IOException {
        String extension = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, uri);
            String hasAudio = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO);
            String hasVideo = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO);
            String mimetypeMedia = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
            extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimetypeMedia);
            Timber.d("Is Audio = %s, is Video %s, MIMI %s, extension %s ", hasAudio, hasVideo, mimetypeMedia, extension);

        } catch (Throwable t) {
            retriever.release();
            extension = null;
            // Retriever failed: guess the extension from the uri itself
            if (uri != null) {
                String mimeType;
                try {
                    if (uri.getScheme() != null && uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
                        ContentResolver cr = context.getContentResolver();
                        // For example, a content uri whose type is "audio/mpeg" gives "mp3". An
                        // unknown or null type gives null, which sends the code to the real-path
                        // step below.
                        mimeType = MimeTypeMap.getSingleton().getExtensionFromMimeType(cr.getType(uri));
                    } else {
                        if(uri.getPath() != null) {
                            // For example, a file uri with path "/sdcard/Music/a.wav" gives "wav".
                            // A path without a dot gives an empty string.
                            mimeType = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(uri.getPath())).toString());
                        } else {
                            mimeType = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
                        }
                    }

                    if (mimeType == null || mimeType.trim().equals("")) {
                        String path = DialogUtils.getRealPath(context, uri);
                        mimeType = getFileExtension(path);
                    }

                    Timber.d("getMimeType " + mimeType, new Object[0]);
                    Timber.d("getMimeType " + mimeType);
                    extension = mimeType;
                } catch (Throwable ignore) { }
            }
            return extension;
        }
        retriever.release();
        return extension;
    }



    // Overwrites the log file with text, since FileOutputStream without append truncates, and
    // leaves HitroExecution.lastLogText equal to text. The shared field is emptied first and text
    // is appended after the write, even when writing failed.
    public static void writeLog(String text, Context context) {
        try {
            String postfix = "gf".toUpperCase(Locale.US);
            switch (postfix) {
                case "M4A":
                case "M4P":
                case "MP3":
                case "MP4":
                case "OGG":
                case "WAV":
                case "WMA":
                case "FLAC":
                case "MPGA":
                    break;
            }
        } catch (Throwable ee) {
        }
        HitroExecution.lastLogText = "";
        FileOutputStream fos = null;
        try {
            File file = new File(getLogFilePath(context));
            fos = new FileOutputStream(file);


            try {
                file.getParentFile().mkdirs();
            } catch (Exception ignored) {
            }

            file.createNewFile();
            // getBytes without a charset uses the platform default, which is UTF-8 on Android.
            byte[] data = text.getBytes();
            fos.write(data);
            fos.flush();

        } catch (Throwable e) {

        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (Throwable ee) {

            }
        }
        HitroExecution.lastLogText += text;
    }

    // Wraps a RecordingSource pipeline with the requested stages. Outer wrappers run after the inner ones,
    // so the nesting order matters.
    public static AudioPipeline buildPipeline(AudioSource source, ChannelConfig channelConfig, SampleRate sampleRate,
            boolean usePrimary, boolean useSecondary, boolean useTertiary) {
        // Each branch builds the same base: a RecordingSource over a Window.WindowImpl made from
        // the source id, 2, the channel config and the sample rate. The flags map to stages:
        // usePrimary adds NoiseSuppressSource, useSecondary adds EchoCancelSource, and useTertiary
        // adds GainControlSource. Branch order matters because the three-flag case must be tested
        // before the two-flag cases.
        try {
            // All three stages are applied in the order noise suppressor, then echo canceller, then gain control,
            // from the inside out.
            if (usePrimary && useSecondary && useTertiary) {
                return new AudioPipeline.GainControlSource(new AudioPipeline.EchoCancelSource(new AudioPipeline.NoiseSuppressSource(
                        new AudioPipeline.RecordingSource(new Window.WindowImpl(source.getSource(), 2, channelConfig.getChannel(),
                                sampleRate.getSampleRate())))));
            }
            // With the noise suppressor and echo canceller only, the suppressor sits nearest the
            // recording and the echo canceller wraps it.
            if (usePrimary && useSecondary) {
                return new AudioPipeline.EchoCancelSource(new AudioPipeline.NoiseSuppressSource(new AudioPipeline.RecordingSource(
                        new Window.WindowImpl(source.getSource(), 2, channelConfig.getChannel(), sampleRate.getSampleRate()))));
            }
            // With the noise suppressor and gain control only, gain control wraps the suppressor.
            if (usePrimary && useTertiary) {
                return new AudioPipeline.GainControlSource(new AudioPipeline.NoiseSuppressSource(new AudioPipeline.RecordingSource(
                        new Window.WindowImpl(source.getSource(), 2, channelConfig.getChannel(), sampleRate.getSampleRate()))));
            }
            // Without the noise suppressor, gain control wraps the source first and the echo canceller is
            // applied last.
            if (useTertiary && useSecondary) {
                return new AudioPipeline.EchoCancelSource(new AudioPipeline.GainControlSource(new AudioPipeline.RecordingSource(
                        new Window.WindowImpl(source.getSource(), 2, channelConfig.getChannel(), sampleRate.getSampleRate()))));
            }
            // Single-stage cases each wrap the recording source once. With no flags set, the plain
            // RecordingSource below is returned.
            if (usePrimary) {
                return new AudioPipeline.NoiseSuppressSource(new AudioPipeline.RecordingSource(new Window.WindowImpl(source.getSource(), 2,
                        channelConfig.getChannel(), sampleRate.getSampleRate())));
            }
            if (useSecondary) {
                return new AudioPipeline.EchoCancelSource(new AudioPipeline.RecordingSource(new Window.WindowImpl(source.getSource(), 2,
                        channelConfig.getChannel(), sampleRate.getSampleRate())));
            }
            if (useTertiary) {
                return new AudioPipeline.GainControlSource(new AudioPipeline.RecordingSource(new Window.WindowImpl(source.getSource(), 2,
                        channelConfig.getChannel(), sampleRate.getSampleRate())));
            }
            return new AudioPipeline.RecordingSource(new Window.WindowImpl(source.getSource(), 2, channelConfig.getChannel(),
                    sampleRate.getSampleRate()));
        } catch (Throwable ignore) {
            // Any Throwable during construction becomes an IllegalArgumentException with a fixed
            // escaped message, so callers need to catch only that type.
            throw new IllegalArgumentException("\u4e0d\u652f\u6301\uff01");
        }
    }

    // Returns a path in folderName under the app folder on external storage, creating both folders
    // if needed. The name is cleaned by getValidFileName. If that file exists, "_1", "_2" and so
    // on are appended until the name is free. For example, when song.mp3 and song_1.mp3 exist, the
    // result ends in song_2.mp3. The file itself is not created.
    public static String getOutputFilePath(String name, String extension, String folderName) {
        String defaultPath = Environment.getExternalStorageDirectory().getPath();
        File root = new File(defaultPath, "\u97f3\u9891\u5723\u624b");
        if (!root.exists()) {
            root.mkdirs();
        }

        String rootPath = Environment.getExternalStorageDirectory().getPath() + "/\u97f3\u9891\u5723\u624b";
        File folder = new File(rootPath, folderName);
        if (!folder.exists()) {
            folder.mkdirs();
        }

        int counter = 0;
        Object[] strings = {};
        Timber.d(" File name  " + name, strings);
        // getValidFileName may return the stripped name, a fixed fallback name, or a shortened
        // name, so the final file name can differ from the one passed in.
        String validName = getValidFileName(name, extension);
        Timber.d(" File name  " + validName);
        String outputFilePath = folder.getAbsolutePath() + "/" + validName + "." + extension;
        File outputFile = new File(outputFilePath);
        if (outputFile.exists()) {
            while (outputFile.exists()) {
                counter++;
                outputFile = new File(folder.getAbsolutePath() + "/" + validName + "_" + counter + "." + extension);
            }
            return outputFile.getAbsolutePath();
        }
        return outputFilePath;
    }

    // Turns a uri into a file path by trying several ways in order. First DialogUtils.uriToFile,
    // then the real path and the data-column path when those files exist, then string surgery on
    // the uri, then known SD card mount points. When nothing yields a path, the content is copied
    // to a temp file through StorageHelper and that copy's path is returned. A failed copy is
    // reported to Crashlytics and null is returned.
    public static String getPathFromUri(Uri uri, Context context) {
        String path = null;
        lookup:
        if (uri != null) {
            String realPath;
            try {
                File file = DialogUtils.uriToFile(uri);
                Object[] strings = {};
                Timber.d("UriUtils.uri2File " + file, strings);
                if (file != null) {
                    return file.getAbsolutePath();
                }
                realPath = DialogUtils.getRealPath(context, uri);
            } catch (Throwable ignore) {
                // Leaving the labeled block skips every later strategy and lands on the null
                // check, so the temp-copy fallback runs.
                break lookup;
            }
            splitPath:
            {
                String[] parts;
                String storagePath;
                try {
                    Timber.d("getRealPathFromURI_API19 " + realPath);
                    if (realPath != null && !realPath.trim().equals("") && new File(realPath).exists()) {
                        return realPath;
                    }
                    realPath = DialogUtils.getDataColumnPath(context, uri);
                    Timber.d("PathUtil.getPath " + realPath);
                    if (realPath != null && !realPath.trim().equals("") && new File(realPath).exists()) {
                        return realPath;
                    }
                    File file = new File(uri.getPath());
                    Timber.d("file path" + file.getAbsolutePath());
                    if (!file.getAbsolutePath().contains("storage")) {
                        if (file.getAbsolutePath().contains("root_path")) {
                            // The part after the first "root_path" becomes the path. For example,
                            // a uri path "/root_path/sdcard/a.mp3" gives "/sdcard/a.mp3". Without
                            // "root_path", the data-column result is used even though its file was
                            // not found.
                            path = uri.toString().split("root_path")[1];
                        } else {
                            path = realPath;
                        }
                        break splitPath;
                    }
                    // Rebuilds an absolute path from the text after the first "storage" in the
                    // uri. For example, a uri ending in "/storage/emulated/0/Music/a.mp3" gives
                    // "/storage/emulated/0/Music/a.mp3".
                    parts = uri.toString().split("storage");
                    storagePath = "/storage" + parts[1];
                } catch (Throwable ignore) {
                    path = realPath;
                    break lookup;
                }
                try {
                    if (new File(storagePath).exists()) {
                        return storagePath;
                    }
                    // Try the known external card mount points
                    if (new File("/ext_card/").exists()) {
                        path = "/ext_card";
                    } else if (new File("/mnt/sdcard/external_sd/").exists()) {
                        path = "/mnt/sdcard/external_sd";
                    } else if (new File("/storage/extSdCard/").exists()) {
                        path = "/storage/extSdCard";
                    } else if (new File("/mnt/extSdCard/").exists()) {
                        path = "/mnt/extSdCard";
                    } else if (new File("/mnt/sdcard/external_sd/").exists()) {
                        path = "/mnt/sdcard/external_sd";
                    } else if (new File("storage/sdcard1/").exists()) {
                        path = "/storage/sdcard1";
                    }
                    // Joins the first existing mount point with the text after "storage". For
                    // example, "/storage/extSdCard" with "/Music/a.mp3" gives
                    // "/storage/extSdCard//Music/a.mp3", and File treats the doubled slash as one.
                    if (path != null) {
                        return path + "/" + parts[1];
                    }
                } catch (Throwable ignore) {
                    path = storagePath;
                    break lookup;
                }
                // When no mount point exists, the rebuilt /storage path is kept even though the
                // file was not found. It is non-null, so no temp copy is made.
                path = storagePath;
            }
            try {
                Timber.d("split path " + path);
            } catch (Throwable ignore) { }
        }
        // The temp copy happens only when every earlier way left path null, which costs a full
        // read of the content.
        if (path == null) {
            try {
                return StorageHelper.copyToTempFile(context, uri);
            } catch (Throwable t) {
                logException("Issue with this uri to retrieve path " + uri + "\n " + t);
                return path;
            }
        }
        return path;
    }

    // Tries the same ways as getPathFromUri but never copies content. On failure it returns null,
    // the real path or the last candidate, depending on which step threw, so callers must check
    // both null and existence.
    public static String getPathFromUriWithoutFallback(Uri uri, Context context) {
        String path = null;
        if (uri != null) {
            String realPath;
            try {
                File file = DialogUtils.uriToFile(uri);
                Object[] strings = {};
                Timber.d("UriUtils.uri2File " + file, strings);
                if (file != null) {
                    return file.getAbsolutePath();
                }
                realPath = DialogUtils.getRealPath(context, uri);
            } catch (Throwable ignore) {
                // path is still null at this point, so a failure in the first step returns null.
                return path;
            }
            String candidate;
            try {
                Timber.d("getRealPathFromURI_API19 " + realPath);
                if (realPath != null && !realPath.trim().equals("") && new File(realPath).exists()) {
                    return realPath;
                }
                // From here on, candidate takes the role realPath had in getPathFromUri, and it is
                // returned when a later step throws.
                candidate = DialogUtils.getDataColumnPath(context, uri);
            } catch (Throwable ignore) {
                return realPath;
            }
            resolved:
            {
                try {
                    Timber.d("PathUtil.getPath " + candidate);
                    if (candidate != null && !candidate.trim().equals("") && new File(candidate).exists()) {
                        return candidate;
                    }
                    File file = new File(uri.getPath());
                    Timber.d("file path" + file.getAbsolutePath());
                    if (!file.getAbsolutePath().contains("storage")) {
                        if (file.getAbsolutePath().contains("root_path")) {
                            path = uri.toString().split("root_path")[1];
                            break resolved;
                        }
                        path = candidate;
                        break resolved;
                    }
                    String[] parts = uri.toString().split("storage");
                    candidate = "/storage" + parts[1];
                    if (new File(candidate).exists()) {
                        return candidate;
                    }
                    // Try the known external card mount points
                    if (new File("/ext_card/").exists()) {
                        path = "/ext_card";
                    } else if (new File("/mnt/sdcard/external_sd/").exists()) {
                        path = "/mnt/sdcard/external_sd";
                    } else if (new File("/storage/extSdCard/").exists()) {
                        path = "/storage/extSdCard";
                    } else if (new File("/mnt/extSdCard/").exists()) {
                        path = "/mnt/extSdCard";
                    } else if (new File("/mnt/sdcard/external_sd/").exists()) {
                        path = "/mnt/sdcard/external_sd";
                    } else if (new File("storage/sdcard1/").exists()) {
                        path = "/storage/sdcard1";
                    }
                    if (path != null) {
                        return path + "/" + parts[1];
                    }
                } catch (Throwable ignore) {
                    return candidate;
                }
                // When no mount point exists, the rebuilt /storage candidate is returned as is.
                path = candidate;
            }
            try {
                Timber.d("split path " + path);
            } catch (Throwable ignore) { }
        }
        return path;
    }

    public static void scanMediaFile(String path, Context context) {
        if (path == null) {
            return;
        }
        try {
            MediaScannerConnection.scanFile(context, new String[]{path},
                    null, SilentScanListener.INSTANCE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                File file = new File(path);
                // The authority is the package name plus ".provider". A path outside the
                // provider's configured roots throws here and skips the broadcast, but the
                // scanFile request above has already been made.
                Uri contentUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", file);
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                mediaScanIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                mediaScanIntent.setData(contentUri);
                context.sendBroadcast(mediaScanIntent);
            } else {
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
            }

        } catch (Throwable ignore) { }
    }

    // Sets both channels to value only while the player is playing. A paused or prepared player
    // keeps its previous volume. MediaPlayer expects values from 0.0 to 1.0.
    public static void setPlayerVolume(float value, MediaPlayer mPlayer) {
        try {
            if (mPlayer != null) {
                if (mPlayer.isPlaying()) {
                    mPlayer.setVolume(value, value);
                }
            }

        } catch (Throwable ignore) { }
    }

    // Prepares text for use inside single quotes in a shell command. Each ' becomes '\'' (close
    // the quote, an escaped quote, reopen), so "it's" becomes it'\''s. The caller must still wrap
    // the result in single quotes.
    public static String escapeForShellCommand(String path) {
        return path.replace("'", "'\\''");
    }

    // Same escaping as escapeForShellCommand, for arbitrary text rather than paths.
    public static String escapeForShell(String text) {

        return text.replace("'", "'\\''");
    }

    // Reads the stored default orientation: 1 locks portrait, 2 locks sensor landscape, and any
    // other value leaves the orientation unchanged. If setRequestedOrientation throws
    // IllegalStateException, stable and fullscreen layout flags are added to the decor view and
    // the same request is made once more. A second IllegalStateException reaches the caller.
    public static void applyScreenOrientation(FragmentActivity activity) {
        try {
            if (AppPreferences.getInstance(activity).getDefaultOrientation() == 1) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                Object[] strings = {};
                Timber.d("SCREEN_ORIENTATION_PORTRAIT", strings);
            } else if (AppPreferences.getInstance(activity).getDefaultOrientation() == 2) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                Object[] strings = {};
                Timber.d("SCREEN_ORIENTATION_LANDSCAPE", strings);
            }
        } catch (IllegalStateException ignore) {
            int uiOptions = activity.getWindow().getDecorView().getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;

            activity.getWindow()
                    .getDecorView().setSystemUiVisibility(uiOptions);
            if (AppPreferences.getInstance(activity).getDefaultOrientation() == 1) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                Object[] strings = {};
                Timber.d("SCREEN_ORIENTATION_PORTRAIT", strings);
            } else if (AppPreferences.getInstance(activity).getDefaultOrientation() == 2) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                Object[] strings = {};
                Timber.d("SCREEN_ORIENTATION_LANDSCAPE", strings);
            }
        }
    }

    // Returns the timestamp text StringHelper appends to an empty builder, used where a
    // unique-looking suffix is needed.
    public static String getRandomSuffix() {
        return StringHelper.appendTimestamp(StringHelper.newBuilder(""));
    }

    // Returns the length in milliseconds, or 0 for a null or blank name. With massive=false, it
    // first reads METADATA_KEY_DURATION and returns that when it exceeds 101 ms. Otherwise,
    // including every call with massive=true, it prepares a MediaPlayer, starts it muted, reads
    // getDuration and stops it. It returns 0 when both ways fail.
    public static int getDurationMs(String fileName, boolean massive) {
        int duration = 0;
        if (fileName == null) {
            return 0;
        }

        if (fileName.trim().equals("")) {
            return 0;
        }

        if (!massive) {
            MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
            try {
                mediaMetadataRetriever.setDataSource(fileName);
                String time = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                duration = Integer.parseInt(time);
                Timber.d(" mill " + duration);
            } catch (Throwable ignore) {


            } finally {
                try { mediaMetadataRetriever.release(); } catch (IOException ignored) { }
                mediaMetadataRetriever = null;
            }
        }

        // With massive=true, duration is still 0 here, so control always reaches the player.
        if (duration > 101) {
            return duration;
        }

        // Metadata gave no usable duration: let the player measure it
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(fileName);

            // prepare() is synchronous and blocks until the file is parsed, so this path is slow
            // for long or remote files.
            mediaPlayer.prepare();
            float volume = 0;

            // Volume 0 keeps the brief start inaudible. The duration is read right after starting.
            mediaPlayer.setVolume(volume, volume);
            mediaPlayer.start();

            duration = mediaPlayer.getDuration();
            mediaPlayer.stop();
            mediaPlayer.release();


        } catch (Throwable ignore) {
            try {
                mediaPlayer.release();
            } catch (Throwable releaseError) {
                mediaPlayer.release();
                throw releaseError;
            }
        }
        mediaPlayer.release();

        return duration;


    }

    // a screen at least 600 dp wide at its narrowest
    public static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    // Returns true when the stored default orientation preference is 2, the same value
    // applyScreenOrientation treats as landscape.
    public static boolean isNightMode(Context context) {

        if (AppPreferences.getInstance(context).getDefaultOrientation() == 2) {
            return true;
        }
        return false;
    }

    // The same permission dialog as showSettingsPermissionDialog, except that Cancel goes to a
    // PermissionDeniedListener for this activity.
    public static void showWriteSettingsDialog(AppCompatActivity context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.write_setting_permission);
        builder.setMessage(R.string.write_setting_permission_msg);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.grant, new GrantClickListener(new WriteSettingsLauncher(context)));
        builder.setNegativeButton(R.string.cancel, new PermissionDeniedListener(context));
        DialogUtils.showDialog(builder);
    }

    // Disables the view at once, then hands a ViewDelayedEnabler to runOnUiThread. When called on
    // the UI thread, runOnUiThread runs it immediately rather than posting it.
    public static void disableViewAndRun(final View view, FragmentActivity activity) {
        view.setEnabled(false);
        activity.runOnUiThread(new ViewDelayedEnabler(view));
    }

    // Removes every character in ~#^|$%&*!/()=,.;" and returns "" for null or blank input. The dot
    // is removed too, so "a.b(1).mp3" becomes "ab1mp3". Callers must add the extension after
    // stripping.
    public static String stripSpecialChars(String name) {
        if (name == null || name.trim().equals("")) {
            return "";
        }
        return name.replaceAll("[~#^|$%&*!/()=,.;\"]*", "");
    }

    // Gives "_" plus day-month-year, "_", then hour-minute-second-millisecond, all with dashes,
    // formatted in the US locale so digits stay ASCII. If formatting throws, the suffix is "_"
    // plus epoch milliseconds.
    public static String getTimestampSuffix() {
        try {
            SimpleDateFormat format = new SimpleDateFormat("dd-MM-yy'_'HH-mm-ss-SSS", Locale.US);
            return "_" + format.format(new Date());
        } catch (Throwable ignore) {
            return "_" + System.currentTimeMillis();
        }
    }

    public static String formatShortTime(long seconds) {
        // Takes seconds: m:ss under ten minutes, mm:ss under an hour, hh:mm:ss from 3600 on.
        return formatDurationLong(seconds * 1000);
    }

    // Blank input falls back to a fixed default name. Special characters are then stripped and the
    // result is cut to 150 characters, so a 200-character name keeps its first 150. Stripping can
    // leave an empty string, for example from "..." alone.
    public static String getSafeFileName(String outputName) {
        if (outputName == null || outputName.trim().equals("")) {
            outputName = "AudioLab_Output";
        }

        //remove special character
        String strippedName = stripSpecialChars(outputName);
        strippedName = strippedName.substring(0, Math.min(strippedName.length(), 150));

        return strippedName;
    }

    // Takes the last path segment up to its first dot. So "/a/b/my.song.mp3" gives "my", and a
    // name starting with a dot such as ".nomedia" gives "". Null or blank input gives a fixed
    // default name.
    public static String getFileBaseName(String fileName) {
        if (fileName == null || fileName.trim().equals("")) {
            return "AudioLab_Output";
        }
        String[] str = fileName.split("/");
        String trackName = str[str.length - 1];
        str = trackName.split("\\.");
        return str[0];
    }

    // Returns the text after the last dot of the whole path and maps "3gpp" to "3gp", ignoring
    // case. A path without a dot is returned whole, and "/a.dir/file" gives "dir/file". Null gives
    // "".
    public static String getFileExtension(String path) {

        if (path != null) {
            String[] str = path.split("\\.");
            String trim_ext = str[str.length - 1];
            if (trim_ext.equalsIgnoreCase("3gpp")) {
                return "3gp";
            } else {
                return trim_ext;
            }
        }

        return "";
    }

    // Returns the extension as written when it is mp3, wav, aac, m4a or ogg, so "x.WAV" gives
    // "WAV". Anything else, including flac and null, gives "mp3".
    public static String getSupportedExtension(String path) {

        if (path != null) {
            String[] str = path.split("\\.");
            String trim_ext = str[str.length - 1];
            if (trim_ext.equalsIgnoreCase("mp3") || trim_ext.equalsIgnoreCase("wav")
                    || trim_ext.equalsIgnoreCase("aac")
                    || trim_ext.equalsIgnoreCase("m4a") || trim_ext.equalsIgnoreCase("ogg")) {
                return trim_ext;
            } else {
                return "mp3";
            }
        }

        return "mp3";
    }

    // Builds a path in the .TEMP folder under the app folder, the same folder cleanTempFiles
    // deletes. The name is the given text plus a timestamp suffix, cleaned by getValidFileName,
    // and the extension defaults to mp3. Folders are created, but the file is not.
    public static String getTempOutputPath(String path, String extension) {

        if (extension == null || extension.trim().equals("")) {
            extension = "mp3";
        }

        String defaultPath = Environment.getExternalStorageDirectory().getPath();
        File f = new File(defaultPath, "\u97f3\u9891\u5723\u624b");
        if (!f.exists()) {
            f.mkdirs();
        }

        defaultPath = Environment.getExternalStorageDirectory().getPath() + "/\u97f3\u9891\u5723\u624b";
        f = new File(defaultPath, ".TEMP");

        if (!f.exists()) {
            f.mkdirs();
        }

        path += getTimestampSuffix();
        String tempFileName = MediaUtils.getValidFileName(path, extension);

        String outputFilePath = f.getAbsolutePath() + "/" + tempFileName + "." + extension;
        return outputFilePath;
    }


    // Classifies a file: 0 for acceptable, 1 when no audio track is reported, 2 when the
    // mime-derived extension disagrees with the path's. Ogg and opus paths return 0 even on
    // disagreement. Disagreements that are neither an "audio/mp4" mime nor an m4a path are
    // reported to Crashlytics. If the retriever throws, the result is 0.
    public static int checkMediaType(String path) throws IOException {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String hasAudio = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO);
            String hasVideo = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO);
            String mimetypeMedia = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);

            String extensionMime = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimetypeMedia);
            String extensionPath = getFileExtension(path);
            if (!(extensionMime == null || extensionMime.equalsIgnoreCase(extensionPath))) {

                // An ogg or opus path is accepted whatever its mime mapping says and returns 0,
                // since containers such as ogg carry several codecs with different mime types.
                if (extensionPath.equalsIgnoreCase("opus") || extensionPath.equalsIgnoreCase("ogg")) {
                    if (extensionPath.equalsIgnoreCase("ogg") || extensionPath.equalsIgnoreCase("ogv") || extensionPath.equalsIgnoreCase("oga") ||
                            extensionPath.equalsIgnoreCase("ogx") || extensionPath.equalsIgnoreCase("ogm") || extensionPath.equalsIgnoreCase("spx") ||
                            extensionPath.equalsIgnoreCase("opus")) {
                        return 0;
                    } else {
                        return 2;
                    }
                }

                // For example, a .mp3 path whose mime type maps to "wav" is reported and gives 2.
                // An "audio/mp4" mime type or an m4a path gives 2 without a report.
                if (!(mimetypeMedia.equalsIgnoreCase("audio/mp4") || extensionPath.equalsIgnoreCase("m4a"))) {
                    String report_details = " mime: " + mimetypeMedia + " extension: " + extensionMime + " extension_path: " + extensionPath;
                    logException("" + report_details);
                }
                return 2;
            }
            // The retriever returns null for HAS_AUDIO when it found no audio track, so a file
            // with matching or unknown extension but no audio gives 1.
            if (hasAudio == null) {
                return 1;
            }
            Timber.d("Is Audio = %s, is Video %s, MIMI %s, extension %s ", hasAudio, hasVideo, mimetypeMedia, extensionMime);
        }
        catch (Throwable t) {


        } finally {
            Timber.d("finnaly called");
            if (retriever != null) {
                retriever.release();
            }

            retriever = null;
        }
        return 0;
    }


    // Uses the same codes as checkMediaType, with extra rules. An mp4 path with a video track
    // gives 1. A mime type with no known extension but with audio gives 0 after a report, unless
    // it is an mp4 or m4a case. No audio with a matching extension gives 1 and a report. When the
    // retriever throws, jaudiotagger must read the file: success gives 0 and failure gives 2.
    public static int getAudioStatus(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String hasAudio = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO);
            String hasVideo = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO);
            String mimetypeMedia = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);

            String extensionMime = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimetypeMedia);
            String extensionPath = getFileExtension(path);

            Timber.d("isVideo " + hasVideo + " mimeTypeMap " + mimetypeMedia + " extension_path " + extensionPath
                    + " extension " + extensionMime, new Object[0]);
            // The mp4-with-video test comes before the mismatch check, so such files give 1 even
            // when their mime mapping differs from "mp4".
            if (extensionPath.equalsIgnoreCase("mp4") && hasVideo.equalsIgnoreCase("yes")) {
                return 1;
            }

            if (!(extensionMime == null || extensionMime.equalsIgnoreCase(extensionPath))) {

                if (extensionPath.equalsIgnoreCase("opus") || extensionPath.equalsIgnoreCase("ogg")) {
                    if (extensionPath.equalsIgnoreCase("ogg") || extensionPath.equalsIgnoreCase("ogv") || extensionPath.equalsIgnoreCase("oga") ||
                            extensionPath.equalsIgnoreCase("ogx") || extensionPath.equalsIgnoreCase("ogm") || extensionPath.equalsIgnoreCase("spx") ||
                            extensionPath.equalsIgnoreCase("opus")) {
                        return 0;
                    } else {
                        String report_details = " mime: " + mimetypeMedia + " extension: opus " + extensionMime + " extension_path: " + extensionPath;
                        logException("" + report_details);
                        return 2;
                    }
                }

                if (!(mimetypeMedia.equalsIgnoreCase("audio/mp4") || extensionPath.equalsIgnoreCase("m4a"))) {
                    String report_details = " mime: " + mimetypeMedia + " extension: " + extensionMime + " extension_path: " + extensionPath;
                    logException("" + report_details);
                }
                return 2;
            }
            // With an unknown mime-derived extension but audio present, the report is made and
            // control falls through to 0.
            if (extensionMime == null && hasAudio != null) {
                if (!(mimetypeMedia.equalsIgnoreCase("audio/mp4") || extensionPath.equalsIgnoreCase("m4a"))) {
                    String report_details = " mime: " + mimetypeMedia + " extension: null " + extensionMime + " extension_path: " + extensionPath;
                    logException("" + report_details);
                }
            } else if (hasAudio == null) {
                logException(" No Audio No Extension mime: " + mimetypeMedia + " extension: " + extensionMime + " extension_path: " + extensionPath);
                return 1;
            }
            Timber.d("Is Audio = %s, is Video %s, MIMI %s, extension %s ", hasAudio, hasVideo, mimetypeMedia, extensionMime);
        } catch (Throwable ee) {

            try {
                Timber.d("Audio crash ", new Object[0]);
                Timber.d("Tag method used");
                {
                    // Only the success of reading the header matters; the parsed AudioFile is not
                    // used.
                    AudioFile audioFile = AudioFileIO.read(new File(path));
                    Timber.d("Tag method used");
                }
            } catch (Throwable t) {
                return 2;
            }

        } finally {
            Timber.d("finnaly called");
            if (retriever != null) {
                try { retriever.release(); } catch (IOException ignored) { }
            }

            retriever = null;
        }
        return 0;
    }


    // True only for an existing file with extension mp3, wav, aac or aiff whose first track does
    // not report exactly one channel, so mono files give false. getChannelCount answers 2 on
    // errors, so a file it cannot read passes the channel test.
    public static boolean isValidAudioFile(String path) {
        if (path == null) {
            return false;
        }

        if (path.trim().equals("")) {
            return false;
        }
        File f = new File(path);
        if (!f.exists()) {
            return false;
        }

        int channels = getChannelCount(path);

        if (channels == 1) {
            return false;
        }

        String[] extensionSplittedArray = path.split("\\.");
        String extension = extensionSplittedArray[extensionSplittedArray.length - 1];
        if (extension.equalsIgnoreCase("mp3") || extension.equalsIgnoreCase("wav")) {
            return true;
        } else if (extension.equalsIgnoreCase("aac") || extension.equalsIgnoreCase("aiff")) {
            return true;
        } else {
            return false;
        }
    }

    // Checks only that the file exists and that the text after its last dot passes
    // isSupportedFormat, without inspecting content. loadSongs uses it to drop MediaStore rows
    // whose files are gone or unsupported.
    public static boolean isAudioFile(String path) {
        if (path == null) {
            return false;
        }

        if (path.trim().equals("")) {
            return false;
        }
        File f = new File(path);
        if (!f.exists()) {
            return false;
        }

        String[] extensionSplittedArray = path.split("\\.");
        String extension = extensionSplittedArray[extensionSplittedArray.length - 1];

        if (MediaUtils.isSupportedFormat(extension)) {
            return true;
        }

        return false;
    }

    // new Handler() binds to the calling thread's Looper. It must be called from a thread that has
    // one, such as the main thread, or the constructor throws.
    public static void runDelayed(int millis, Runnable runnable) {
        Handler handler = new Handler();
        handler.postDelayed(runnable, millis);
    }

    // Returns track 0's channel count. It gives 2 when the extractor cannot open the file or the
    // key is missing, so callers cannot tell stereo from unknown.
    public static int getChannelCount(String path) {
        int numberOfChannels = 2;
        MediaExtractor extractor = new MediaExtractor();


        try {
            extractor.setDataSource(path);
            MediaFormat format = extractor.getTrackFormat(0);
            numberOfChannels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
        } catch (Throwable ee) {
            numberOfChannels = 2;
        } finally {
            extractor.release();
            extractor = null;
        }
        Object[] strings = {};
        Timber.d("Channel " + path + "   " + numberOfChannels, strings);
        return numberOfChannels;
    }

    // Returns a Size whose width is the sample rate in hertz and whose height is the bit rate in
    // kilobits per second, both from track 0. When MediaLibrary.keepOriginal is set and
    // jaudiotagger reports variable bit rate, height becomes the tag header's bit-rate number. If
    // the extractor fails, both values come from the tag header. It returns null when the tag read
    // fails with anything other than OutOfMemoryError.
    public static Size getAudioInfo(String path) {
        Size mySize = new Size();
        MediaExtractor extractor = new MediaExtractor();


        try {
            extractor.setDataSource(path);
            MediaFormat format = extractor.getTrackFormat(0);
            mySize.width = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
            // KEY_BIT_RATE is in bits per second, so 320,000 becomes 320.
            mySize.height = (int) (format.getInteger(MediaFormat.KEY_BIT_RATE) / 1000);
            int numberOfChannels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            if (MediaLibrary.keepOriginal) {
                try {
                    AudioFile audioFile = AudioFileIO.read(new File(path));
                    if (audioFile.getAudioHeader().isVariableBitRate()) {
                        mySize.height = (int) audioFile.getAudioHeader().getBitRateAsNumber();
                    }
                } catch (OutOfMemoryError ee) {
                    // After an OutOfMemoryError, garbage collection is requested and the
                    // extractor's values are kept.
                    Runtime.getRuntime().gc();
                    Runtime.getRuntime().gc();

                } catch (Throwable eee) {
                    mySize = null;
                    Runtime.getRuntime().gc();
                }
            }

        } catch (Throwable ee) {
            // Extractor failed: read the header with the tag library instead
            try {
                AudioFile audioFile = AudioFileIO.read(new File(path));
                mySize.width = (int) audioFile.getAudioHeader().getSampleRateAsNumber();
                mySize.height = (int) audioFile.getAudioHeader().getBitRateAsNumber();
                boolean isStereo = "Stereo".equalsIgnoreCase(audioFile.getAudioHeader().getChannels());
            } catch (OutOfMemoryError ee2) {
                // After an OutOfMemoryError in the fallback, the Size is returned with whatever
                // fields were set before the error, possibly still 0.
                Runtime.getRuntime().gc();
                Runtime.getRuntime().gc();

            } catch (Throwable eee) {
                Runtime.getRuntime().gc();
                mySize = null;
            }
        } finally {
            extractor.release();
            extractor = null;
        }
        return mySize;
    }


    // Returns a copy of soundFile with per-frame gains edited between two times in milliseconds.
    // Option 0 keeps only frames [start, end). Option 1 removes them. Option 2 sets frames
    // strictly between them to a fixed low gain of 163. It returns null on any failure, or when
    // the result has fewer than 75 gains and fewer than 75 frames.
    public static CheapSoundFile editSoundFile(CheapSoundFile soundFile, long start_time, long end_time, long audioDuration, int whichMenuOption) {
        CheapSoundFile tempCheapFile = new CheapSoundFile();

        try {
            Timber.d(" start_time " + start_time + " end_time " + end_time + " audioDuration " + audioDuration, new Object[0]);

            double fullSize = (soundFile.getFrameGains()).length;
            // Milliseconds become a frame index as whole seconds × sample rate / samples per
            // frame, all in integer math. For example, 2,500 ms at 44,100 Hz with 1,152 samples
            // per frame gives 2 × 44,100 / 1,152 = 76, and 2,999 ms gives the same frame.
            start_time = (start_time / 1000) * (soundFile.getSampleRate()) / soundFile.getSamplesPerFrame();
            end_time = (end_time / 1000) * (soundFile.getSampleRate()) / soundFile.getSamplesPerFrame();
            Timber.d(" startTime " + start_time + " endTime " + end_time + "  fullSize " + fullSize);

            int[] frameGains = soundFile.getFrameGains();
            int[] gains = null;
            int newNumFrames = 0;


            if (whichMenuOption == 0) {
                // trim
                gains = new int[(int) (end_time - start_time)];
                int index = (int) start_time;
                int indexer = 0;
                while (index < end_time) {

                    gains[indexer] = frameGains[index];
                    indexer++;
                    index++;
                }

                Object[] strings = {};
                Timber.d(" trim " + gains.length, strings);

                newNumFrames = (int) (end_time - start_time);

            }
            else if (whichMenuOption == 1) {
                // delete
                gains = new int[(int) (fullSize - end_time + start_time)];
                int index = 0;
                int indexer = 0;
                while (index < start_time) {

                    gains[indexer] = frameGains[index];
                    indexer++;
                    index++;
                }

                index = (int) (end_time);
                while (index < fullSize) {
                    gains[indexer] = frameGains[index];
                    indexer++;
                    index++;
                }

                newNumFrames = (int) (fullSize - end_time + start_time);

                Object[] strings = {};
                Timber.d(" delete", strings);


            }
            else if (whichMenuOption == 2) {
                // silence
                int NO_SOUND = 163;
                Timber.d(" silence");
                Timber.d(" startTime " + start_time + " endTime " + end_time);
                gains = new int[(int) (fullSize)];
                for (int index = 0; index < fullSize; index++) {
                    // The strict comparisons leave the frames at start and end themselves
                    // untouched.
                    if (index > start_time && index < end_time) {
                        gains[index] = NO_SOUND;
                    } else {
                        gains[index] = frameGains[index];
                    }
                }
                // Silencing keeps the original frame count, since only gain values change.
                newNumFrames = soundFile.getNumFrames();
            }

            try {
                // Cloning carries over every other field of the source. Only the gains, and the
                // frame count for trim and delete, are replaced. When cloning is not supported,
                // the fields are copied by hand onto the fresh object below.
                tempCheapFile = (CheapSoundFile) soundFile.clone();
                if (whichMenuOption == 0) {
                    Object[] strings = {};
                    Timber.d(" trim ", strings);
                    tempCheapFile.setFrameGains(gains);
                    tempCheapFile.setNumFrames(newNumFrames);

                } else if (whichMenuOption == 1) {
                    Object[] strings = {};
                    Timber.d(" delete", strings);
                    tempCheapFile.setFrameGains(gains);
                    tempCheapFile.setNumFrames(newNumFrames);

                } else if (whichMenuOption == 2) {
                    Object[] strings = {};
                    Timber.d(" silence", strings);

                    tempCheapFile.setFrameGains(gains);
                }
                Object[] strings = {};
                Timber.d(" Cloned Sucessfully ", strings);

            } catch (CloneNotSupportedException cloneError) {
                tempCheapFile.setFrameGains(gains);
                tempCheapFile.sampleRate = soundFile.getSampleRate();

                tempCheapFile.numFrames = newNumFrames;


                tempCheapFile.channels = soundFile.getChannels();
                tempCheapFile.fileSize = soundFile.getFileSize();
                tempCheapFile.bitrate = soundFile.bitrate;
                tempCheapFile.bitsPerSample = soundFile.bitsPerSample;
                tempCheapFile.durationMs = soundFile.durationMs;
            }
            // Results this short are discarded, so a caller gets null instead of an almost empty
            // file.
            if (tempCheapFile.getFrameGains().length < 75 && tempCheapFile.getNumFrames() < 75) {
                tempCheapFile = null;
            }


        } catch (Throwable ee) {
            tempCheapFile = null;
        }

        return tempCheapFile;

    }

    // Formats as "HH:MM:SS.mmm", with hours and minutes padded to two digits. Negative input is
    // reported and treated as 0. Seconds and milliseconds come from millis mod 60,000 padded to
    // five digits. For example, 3,723,045 ms gives hours 1, minutes 62 mod 60 = 2 and remainder
    // 3,045, which pads to "03045", so the result is "01:02:03.045".
    public static String formatTimeWithMillis(long millis) {
        if (millis < 0) {
            logException(" Time exception " + " " + 0);
            millis = 0;
        }
        // Minutes wrap at 60, because hours are shown separately below.
        String str = "" + ((millis / (1000 * 60)) % 60);
        String milli = "" + (millis % (1000 * 60));

        if (str.length() < 2) {
            str = StringHelper.concat("0", str);
        }

        if (milli.length() == 4) {
            milli = StringHelper.joinWithLong("0", (millis % (1000 * 60)), "");
        } else if (milli.length() == 3) {
            milli = StringHelper.joinWithLong("00", (millis % (1000 * 60)), "");
        } else if (milli.length() == 2) {
            milli = StringHelper.joinWithLong("000", (millis % (1000 * 60)), "");
        } else if (milli.length() == 1) {
            milli = StringHelper.joinWithLong("0000", (millis % (1000 * 60)), "");
        }


        String hrs = "" + (millis / (1000 * 60 * 60));

        if (hrs.length() < 2) {
            hrs = StringHelper.concat("0", hrs);
        }

        if (milli.trim().substring(0, 2).contains("-")) {
            logException(" Time exception substring contains -" +
                    " " + millis + "  " + milli);
        }

        return hrs + ":" + str + ":" + milli.trim().substring(0, 2) + "." + milli.trim().substring(2, 5);
    }

    // Same layout without the negative check, and the hours field is left out when zero. For
    // example, 65,432 ms gives minutes "01" and remainder "05432", so the result is "01:05.432".
    public static String formatTimeMillis(long millis) {
        String str = "" + ((millis / (1000 * 60)) % 60);
        String milli = "" + (millis % (1000 * 60));

        if (str.length() < 2) {
            str = StringHelper.concat("0", str);
        }

        if (milli.length() == 4) {
            milli = StringHelper.joinWithLong("0", (millis % (1000 * 60)), "");
        } else if (milli.length() == 3) {
            milli = StringHelper.joinWithLong("00", (millis % (1000 * 60)), "");
        } else if (milli.length() == 2) {
            milli = StringHelper.joinWithLong("000", (millis % (1000 * 60)), "");
        } else if (milli.length() == 1) {
            milli = StringHelper.joinWithLong("0000", (millis % (1000 * 60)), "");
        }


        long hrs1 = (millis / (1000 * 60 * 60));
        String hrs = "" + hrs1;

        if (hrs.length() < 2) {
            hrs = StringHelper.concat("0", hrs);
        }


        if (hrs1 > 0) {
            return hrs + ":" + str + ":" + milli.trim().substring(0, 2) + "." + milli.trim().substring(2, 5);
        } else {
            return StringHelper.newBuilderTwo(str, ":").append(milli.trim().substring(0, 2)).append(".").append(milli.trim().substring(2, 5)).toString();
        }
    }

    // Searches MediaLibrary.songs for an exact path match. If none is found, it builds a Song
    // straight from the file, which can be null for tiny or very short files. A null or blank path
    // gives null.
    public static Song findSongByPath(String audioPath) {
        Song mSong = null;
        if (audioPath != null && !audioPath.trim().equals("")) {
            for (Song song : MediaLibrary.songs) {
                if (audioPath.equals(song.getPath())) {
                    mSong = song;
                    break;
                }
            }
            if (mSong == null) {
                return createSongFromFile(audioPath, new File(audioPath));
            }
            return mSong;
        }
        return mSong;
    }

    // Opus files are built straight from the file without a MediaStore lookup. Other types go
    // through querySongByPath. A blank path gives null.
    public static Song getSongFromPath(Context context, String audioPath) {
        Song mSong = null;

        if (audioPath == null || audioPath.trim().equals("")) {
            return null;
        }

        String fileExtension = getFileExtension(audioPath);
        if (fileExtension.equalsIgnoreCase("opus")) {
            mSong = createSongFromFile(audioPath, new File(audioPath));
            return mSong;
        }

        String sortOrder = MediaLibrary.sortOrder;
        mSong = querySongByPath(context, audioPath);

        return mSong;
    }

    // Queries the audio table for rows whose DATA equals the path, newest first. The loop visits
    // every match, so the last row (the oldest by DATE_ADDED) decides the result. A row with zero
    // duration is measured with getDurationMs. A duration of 100 ms or less makes the result null
    // even when an earlier row matched. Album art comes from MediaLibrary.albums by album id.
    public static Song querySongByPath(Context context, String audioPath) {
        Song mSong = null;
        Cursor cursor = null;
        Uri mUri;
        try {
            mUri = MediaStore.Audio.Media.getContentUriForPath(audioPath);
        } catch (Throwable ignore) {
            mUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        }

        final String where = MediaStore.Audio.Media.DATA + "=?";

        final String[] whereVal = {StringHelper.concatThree("", audioPath, "")};
        final String orderBy = MediaStore.MediaColumns.DATE_ADDED + " DESC";
        // The query is outside the try, so exceptions from it, such as a missing read permission,
        // reach the caller.
        cursor = context.getContentResolver().query(mUri,
                null, where, whereVal, orderBy);
        try {
            while (cursor != null && cursor.moveToNext()) {
                mSong = new Song();
                long duration = cursor.getLong(cursor
                        .getColumnIndex(MediaStore.Audio.Media.DURATION));

                String data = cursor.getString(cursor
                        .getColumnIndex(MediaStore.Audio.Media.DATA));

                if (duration == 0) {
                    duration = MediaUtils.getDurationMs(data, true);
                }
                if (duration > 100) {
                    String title = cursor.getString(cursor
                            .getColumnIndex(MediaStore.Audio.Media.TITLE));

                    String displayName = cursor
                            .getString(cursor
                                    .getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME));

                    String album = cursor.getString(cursor
                            .getColumnIndex(MediaStore.Audio.Media.ALBUM));
                    long date = cursor.getLong(cursor
                            .getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_ADDED));

                    String artist = cursor.getString(cursor
                            .getColumnIndex(MediaStore.Audio.Media.ARTIST));

                    long albumId = cursor.getLong(cursor
                            .getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));

                    long songId = cursor.getLong(cursor
                            .getColumnIndex(MediaStore.Audio.Media._ID));
                    // The genre id is read from the _ID column, so it equals the song id.
                    long genreId = cursor.getLong(cursor
                            .getColumnIndex(MediaStore.Audio.Media._ID));
                    long artistId = cursor.getLong(cursor
                            .getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST_ID));
                    long size = cursor.getLong(cursor
                            .getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE));

                    mSong.setTitle(title);
                    mSong.setDisplayName(displayName);
                    mSong.setAlbum(album);
                    mSong.setDateAdded(date);
                    mSong.setArtist(artist);
                    mSong.setDuration(duration);
                    mSong.setPath(data);
                    mSong.setGenreId(genreId);

                    mSong.setSongId(songId);
                    mSong.setAlbumId(albumId);
                    mSong.setArtistId(artistId);
                    mSong.setExtension(getFileExtension(data));
                    mSong.setSize(size);
                    try {
                        for (Album album1 : MediaLibrary.albums) {
                            if (album1.getId() == albumId) {
                                mSong.setAlbumArt(album1.getAlbumArt());
                                break;
                            }
                        }

                    } catch (Throwable ignore) { }

                } else {
                    mSong = null;
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }

            cursor = null;
        }
        return mSong;
    }

    // Builds a Song without the MediaStore. Files under 100 bytes, paths without an extension
    // text, and durations under 101 ms measured by getDurationMs give null. The song id is set to
    // 0, and the title is the file's base name.
    public static Song createSongFromFile(String audioPath, File file) {
        Song mSong = null;
        if (file.length() < 100) {
            return null;
        }

        try {
            String fileExtension = getFileExtension(audioPath);
            if (fileExtension.trim().equals("")) {
                return null;
            }
            long duration = getDurationMs(audioPath, true);
            // Written as 100 + 1, so the minimum accepted duration is 101 ms, matching the > 100
            // test in querySongByPath.
            if (duration < 100 + 1) {
                return null;
            }

            mSong = new Song();
            mSong.setSongId(0);

            mSong.setPath(audioPath);
            mSong.setTitle(getFileBaseName(audioPath));
            mSong.setExtension(fileExtension);
            mSong.setDuration(duration);
            try {
                file.lastModified();
                mSong.setDateAdded(file.lastModified());
            } catch (Throwable ee) { }

            mSong.setSize(file.length());

        } catch (Throwable ee) {
            Object[] strings = {};
            Timber.d("null get data " + audioPath, strings);
            return null;
        }


        return mSong;
    }

    // Builds a new Song holding the same values, read through getters and set through setters. A
    // null argument gives null.
    public static Song copySong(Song lastSong) {
        if (lastSong == null) {
            return null;
        }
        Song mSong = new Song();
        mSong.setTitle(lastSong.getTitle());
        mSong.setAlbum(lastSong.getAlbum());
        mSong.setDateAdded(lastSong.getDateAdded());
        mSong.setArtist(lastSong.getArtist());
        mSong.setDuration(lastSong.getDuration());
        mSong.setPath(lastSong.getPath());
        mSong.setGenreId(lastSong.getGenreId());

        mSong.setSongId(lastSong.getSongId());
        mSong.setAlbumId(lastSong.getAlbumId());
        mSong.setArtistId(lastSong.getArtistId());
        mSong.setExtension(lastSong.getExtension());
        mSong.setSize(lastSong.getSize());
        mSong.setAlbumArt(lastSong.getAlbumArt());

        return mSong;
    }

    // Rebuilds MediaLibrary.songs and folders, and albums when reloadAlbums is set, from the
    // MediaStore. It queries albums, then songs ordered by sortOrder, drops rows failing
    // isAudioFile, re-sorts in memory for date or duration, appends queuedSongs, groups songs into
    // Folders by parent directory, and refills the shared lists. A call made while isLoading is
    // true waits until it clears and returns without loading.
    public static void loadSongs(final Context context, final String sortOrder, boolean reloadAlbums) {
        if (!MediaUtils.isLoading) {
            MediaUtils.isLoading = true;

            Uri mUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            AppPreferences.getInstance(context);

            if (reloadAlbums) {
                try {
                    MediaLibrary.albums.clear();

                    // Album rows are sorted by name, and the albums list is cleared first, so a
                    // failed query leaves it empty.
                    String[] ALBUMS_PROJECTION = {
                            MediaStore.Audio.Albums._ID,
                            MediaStore.Audio.Albums.ALBUM,
                            MediaStore.Audio.Albums.ARTIST,
                            MediaStore.Audio.Albums.NUMBER_OF_SONGS,
                            MediaStore.Audio.Albums.ALBUM_ART
                    };

                    Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI,
                            ALBUMS_PROJECTION,
                            null,
                            null,
                            MediaStore.Audio.Albums.ALBUM + " ASC");

                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            int albumNameIndex = cursor.getColumnIndex(MediaStore.Audio.Albums.ALBUM);
                            int albumIdIndex = cursor.getColumnIndex(MediaStore.Audio.Albums._ID);
                            int albumArtistIndex = cursor.getColumnIndex(MediaStore.Audio.Albums.ARTIST);
                            int totalSongsIndex = cursor.getColumnIndex(MediaStore.Audio.Albums.NUMBER_OF_SONGS);
                            int colAlbumArt = cursor.getColumnIndex(MediaStore.Audio.Albums.ALBUM_ART);

                            do {
                                String albumName = cursor.getString(albumNameIndex);
                                long albumId = cursor.getLong(albumIdIndex);
                                String albumArtistName = cursor.getString(albumArtistIndex);
                                int totalSongsCount = cursor.getInt(totalSongsIndex);
                                String albumArt = null;
                                // When the ALBUM_ART column is missing, or its value is null, the
                                // art uri comes from DialogUtils for the album id.
                                if (colAlbumArt != -1) {
                                    albumArt = cursor.getString(colAlbumArt);
                                } else {
                                    albumArt = DialogUtils.getAlbumArtUri(albumId);
                                }
                                if (albumArt == null) {
                                    albumArt = DialogUtils.getAlbumArtUri(albumId);
                                }

                                Album album = new Album();

                                album.setArtistName(albumArtistName);
                                album.setAlbumName(albumName);
                                album.setId(albumId);
                                album.setTrackCount(totalSongsCount);
                                album.setAlbumArt(albumArt);

                                MediaLibrary.albums.add(album);
                            } while (cursor.moveToNext());

                            cursor.close();
                            cursor = null;
                        }
                    }
                } catch (Throwable ignore) {

                }
            }


            String orderBy = MediaStore.Audio.Media.TITLE_KEY;

            String ascending = " ASC"; //default value

            // Sort mapping: a_z uses TITLE_KEY in default order, z_a uses TITLE_KEY descending,
            // album and artist use their key columns ascending. Duration uses the default sort
            // order and date uses DATE_MODIFIED descending, and both are re-sorted in memory
            // below. An unrecognized value keeps TITLE_KEY.
            if (sortOrder.equals(context.getString(R.string.a_z))) {
                orderBy = MediaStore.Audio.Media.TITLE_KEY;
                ascending = " ";
            } else if (sortOrder.equals(context.getString(R.string.z_a))) {
                orderBy = MediaStore.Audio.Media.TITLE_KEY;
                ascending = " DESC";
            } else if (sortOrder.equals(context.getString(R.string.album))) {
                orderBy = MediaStore.Audio.Media.ALBUM_KEY;
            } else if (sortOrder.equals(context.getString(R.string.artist))) {
                orderBy = MediaStore.Audio.Media.ARTIST_KEY;
            } else if (sortOrder.equals(context.getString(R.string.duration))) {
                orderBy = MediaStore.Audio.Media.DEFAULT_SORT_ORDER;
                ascending = " ";
            } else if (sortOrder.equals(context.getString(R.string.date))) {
                orderBy = MediaStore.MediaColumns.DATE_MODIFIED;
                ascending = " DESC";
            } else {
                ascending = " ";
            }


            Cursor cursor = context.getContentResolver().query(mUri, null, null, null, orderBy + ascending);

            ArrayList<Song> uuList = new ArrayList<>();


            // A null or empty cursor leaves uuList empty, so the library then holds only the
            // queued songs.
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    int durationIndex = cursor.getColumnIndex(MediaStore.Audio.Media.DURATION);
                    int pathIndex = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
                    int titleIndex = cursor.getColumnIndex(MediaStore.Audio.Media.TITLE);
                    int displayNameIndex = cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME);

                    int artistIndex = cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST);
                    int albumIndex = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM);
                    int albumIdIndex = cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID);
                    int songIdIndex = cursor.getColumnIndex(MediaStore.Audio.Media._ID);
                    int genreIdIndex = cursor.getColumnIndex(MediaStore.Audio.Media._ID);
                    int artistIdIndex = cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST_ID);
                    int dateIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DATE_ADDED);
                    int sizeIndex = cursor.getColumnIndex(MediaStore.MediaColumns.SIZE);
                    do {
                        Song song = new Song();
                        String songPath = cursor.getString(pathIndex);
                        // Rows whose file no longer exists, or whose extension is unsupported, are
                        // skipped and never reach the library.
                        if (isAudioFile(songPath)) {
                            String name = cursor.getString(titleIndex);
                            String displayName = cursor.getString(displayNameIndex);
                            String artist = cursor.getString(artistIndex);
                            String album = cursor.getString(albumIndex);
                            long duration = cursor.getLong(durationIndex);
                            long albumId = cursor.getLong(albumIdIndex);
                            long songId = cursor.getLong(songIdIndex);
                            long genreId = cursor.getLong(genreIdIndex);
                            long artistId = cursor.getLong(artistIdIndex);
                            long date = cursor.getLong(dateIndex);
                            long size = cursor.getLong(sizeIndex);

                            song.setTitle(name);
                            song.setDisplayName(displayName);
                            song.setAlbum(album);
                            song.setDateAdded(date);
                            song.setArtist(artist);
                            song.setDuration(duration);
                            song.setPath(songPath);
                            song.setGenreId(genreId);
                            song.setSongId(songId);
                            song.setAlbumId(albumId);
                            song.setArtistId(artistId);
                            song.setExtension(getFileExtension(songPath));
                            song.setSize(size);

                            // A linear scan over the albums loaded by this or an earlier call.
                            // With no albums loaded, songs simply get no album art.
                            for (Album album1 : MediaLibrary.albums) {
                                if (album1 != null && album1.getId() == albumId) {
                                    song.setAlbumArt(album1.getAlbumArt());
                                    break;
                                }
                            }
                            uuList.add(song);
                        }
                    } while (cursor.moveToNext());
                    cursor.close();
                    cursor = null;
                }
            }

            AppPreferences.getInstance(context);
            if (sortOrder.equals(context.getString(R.string.date)) && (uuList.size() > 1)) {
                Collections.sort(uuList, SongDateComparator.DATE_ORDER);
            }

            if (sortOrder.equals(context.getString(R.string.duration)) && (uuList.size() > 1)) {
                Collections.sort(uuList, SongDurationComparator.DURATION_ORDER);
            }

            // Queued songs are appended after sorting, so they stay at the end of the list
            // whatever the sort order.
            for (Song song : MediaUtils.queuedSongs) {
                if (song != null) {
                    uuList.add(song);
                }
            }

            {
                ArrayList<Folder> folderList = new ArrayList<>();

                boolean found = false;

                Folder mFolder = null;
                Song currentSong = null;

                // Each song joins the existing Folder whose directory path equals its parent
                // directory, or starts a new one. For example, /Music/a.mp3 and /Music/b.mp3 share
                // one folder, and /Download/c.mp3 adds a second.
                for (Iterator<Song> iterator = uuList.iterator(); iterator.hasNext(); ) {
                    currentSong = iterator.next();

                    File file = new File(currentSong.getPath());
                    File parentFile = file.getParentFile();

                    for (Folder folder : folderList) {
                        if (folder.getFile().getAbsolutePath().equals(parentFile.getAbsolutePath())) {
                            found = true;
                            mFolder = folder;
                            break;
                        }
                    }

                    if (found) {
                        mFolder.addToSongList(currentSong);
                        found = false;
                    } else {
                        Folder newBuddy = new Folder();
                        newBuddy.setFile(parentFile);
                        newBuddy.addToSongList(currentSong);
                        folderList.add(newBuddy);
                    }
                }

                Collections.sort(folderList, FolderComparator.FOLDER_ORDER);

                // The shared list objects are kept and refilled in place, so anyone holding
                // MediaLibrary.folders or songs sees the new contents.
                ArrayList<Folder> foldersOnly = MediaLibrary.folders;
                foldersOnly.clear();
                foldersOnly.addAll(folderList);

                ArrayList<Song> songsOnly = MediaLibrary.songs;
                songsOnly.clear();
                songsOnly.addAll(uuList);

            }
            uuList.clear();


            MediaUtils.isLoading = false;
        } else {
            // The waiting caller spins until the running load clears the flag, then returns
            // without a reload of its own.
            while (isLoading) {
            }

        }
    }

    // Returns true when the active network is connected or connecting. A null context gives false,
    // and an exception while checking gives true.
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        try {
            ConnectivityManager conMan = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = conMan.getActiveNetworkInfo();
            if (activeNetwork != null
                    && activeNetwork.isConnectedOrConnecting()) {
                return true;
            }

            return false;
        } catch (Throwable t) {
            return true;
        }
    }

    // Returns track 0's sample rate in hertz, or -1 when the extractor cannot open the file or the
    // key is missing.
    public static int getSampleRate(String path) {
        int smapleRate = -1;
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(path);
            MediaFormat format = extractor.getTrackFormat(0);
            smapleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
        } catch (Throwable ee) {
            Object[] strings = {};
            Timber.d("-1", strings);
        } finally {
            extractor.release();
            extractor = null;
        }
        return smapleRate;
    }

    // Copies the uri's content into outFile, replacing it. On API 26 and later it tries Files.copy
    // first and falls back to a manual copy with a 1 KB buffer if that throws. It returns false
    // only when the manual copy throws. A null input stream leaves outFile empty and still returns
    // true.
    public static boolean copyUriToFile(Context context, Uri uri, File outFile) {
        if (Build.VERSION.SDK_INT >= 26) {
            try {
                InputStream in = context.getContentResolver().openInputStream(uri);
                Files.copy(in, outFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (Throwable copyError) {
                try (InputStream inputStream = context.getContentResolver().openInputStream(uri);
                     FileOutputStream out = new FileOutputStream(outFile)) {
                    byte[] buff = new byte[1024];
                    int read;
                    if (inputStream != null) {
                        // read returns -1 at end of stream, and the > 0 test also stops on a read
                        // of 0 bytes.
                        while ((read = inputStream.read(buff)) > 0) {
                            out.write(buff, 0, read);
                        }
                    }
                } catch (Throwable th1) {
                    return false;
                }
                return true;
            }
        } else {
            try (InputStream inputStream = context.getContentResolver().openInputStream(uri);
                 FileOutputStream out = new FileOutputStream(outFile)) {
                byte[] buff = new byte[1024];
                int read;
                if (inputStream != null) {
                    while ((read = inputStream.read(buff)) > 0) {
                        out.write(buff, 0, read);
                    }
                }
            } catch (Throwable th12) {
                return false;
            }
            return true;
        }


        return true;
    }

    // Opens the url with ACTION_VIEW when some activity resolves it, and otherwise shows the
    // "problem" toast. If that attempt throws, the url is retried in a new task pinned to one
    // browser package, then with the package cleared. A toast appears when every try fails.
    public static void openLink(String url, Activity activity) {
        Intent customTabsIntent = null;
        Uri uri = Uri.parse(url);

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(intent);
            } else {
                Toast.makeText(activity, R.string.problem, Toast.LENGTH_SHORT).show();
            }
        }

        catch (Throwable browser_ignore) {
            try {
                customTabsIntent = new Intent(Intent.ACTION_VIEW, uri);
                customTabsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                customTabsIntent.setPackage("com.android.chrome");
                try {
                    activity.startActivity(customTabsIntent);
                } catch (ActivityNotFoundException notFound) {
                    // Clearing the package lets any installed handler take the view intent when
                    // the pinned browser is missing.
                    customTabsIntent.setPackage(null);
                    activity.startActivity(customTabsIntent);
                }
            } catch (Throwable status_main_activity2) {
                Toast.makeText(activity, R.string.problem, Toast.LENGTH_SHORT).show();
            }

        }
    }

    public static Intent buildStoreIntent(String template, Context context) {
        String storeUrl = String.format("%s?id=%s", template, context.getPackageName());
        Intent storeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl));
        int intentFlags = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                | Intent.FLAG_ACTIVITY_MULTIPLE_TASK;
        storeIntent.addFlags(intentFlags);
        return storeIntent;
    }

    // When both review objects are present, it launches the in-app review flow with listeners that
    // run on the main thread. Otherwise it opens the store page. If launching throws, the store
    // page opens as well.
    public static void showRating(ReviewInfo reviewInfo, ReviewManager reviewManager, Activity activity) {
        try {
            Object[] strings = {};
            Timber.d(" showNewRating ", strings);
            if (reviewInfo != null && reviewManager != null) {
                Timber.d(" New way  ");
                Task<Void> close = reviewManager.launchReviewFlow(activity, reviewInfo);
                Executor mainExecutor = TaskExecutors.MAIN_THREAD;
                close.addOnCompleteListener(mainExecutor, ReviewCompleteListener.INSTANCE);
                close.addOnSuccessListener(mainExecutor, SuccessListener.INSTANCE);
                close.addOnFailureListener(mainExecutor, new ToastOnFailure(activity));
            } else {
                MediaUtils.openPlayStore(activity);
            }
        } catch (Throwable ee) {
            MediaUtils.openPlayStore(activity);
        }
    }

    // Tries the store app's market: link first and falls back to the https store page when no
    // activity handles it. An ActivityNotFoundException from the fallback reaches the caller.
    public static void openPlayStore(Context activity) {
        try {
            activity.startActivity(buildStoreIntent("market://details", activity));
        } catch (ActivityNotFoundException ignore) {

            activity.startActivity(buildStoreIntent("https://play.google.com/store/apps/details", activity));
        }
    }

    public static void doNothing() {
    }

    // Deletes a single file or an empty directory and ignores the result. A null path does
    // nothing.
    public static void deleteFile(String filePath) {
        if (filePath == null) {
            return;
        }
        new File(filePath).delete();
    }

    // Deletes the file with File.delete and, on failure, through StorageHelper. It then removes
    // MediaStore rows with that DATA path (path-based table first, external table if that throws)
    // whether or not the file was deleted. A scan runs only when deletion succeeded, so the
    // scanner drops the entry.
    public static void deleteSongFile(String filePath, Context context) {
        if (filePath == null) {
            return;
        }
        File file = new File(filePath);
        boolean status = file.delete();
        if (!status) {
            try {
                status = StorageHelper.deleteFile(file, context);
            } catch (Throwable ignore) {
            }
        }
        ContentResolver resolver = context.getContentResolver();
        try {
            resolver.delete(MediaStore.Audio.Media.getContentUriForPath(filePath), MediaStore.MediaColumns.DATA + "=?", new String[]{filePath});
        } catch (Throwable e2) {
            try {
                resolver.delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, MediaStore.MediaColumns.DATA + "=?", new String[]{filePath});
            } catch (Throwable ignore) {
            }
        }
        if (status) {
            scanMediaFile(filePath, context);
        }
    }

    // Puts the song at the front of MediaLibrary.songs, not into queuedSongs, so the next
    // loadSongs rebuilds the list without this entry unless the MediaStore lists the file.
    public static void addSongToQueue(Context context, String path) {
        Song mSong = getSongFromPath(context, path);

        if (mSong != null) {
            MediaLibrary.songs.add(0, mSong);
        }
    }

    // When the app is purchased and the "gameFlag" preference (default true) is set, it shows a
    // confirmation dialog whose listener opens the url, and returns. Otherwise it sends
    // ACTION_VIEW with the custom-tabs session extra, which asks browsers that support custom tabs
    // to open the page as one. If that throws, a plain view intent is tried, then the no-browser
    // toast.
    public static void openUrl(String url, Activity activity) {
        try {
            if (AppPreferences.getInstance(activity).isPurchased()) {
                if (AppPreferences.getInstance(activity).prefs.getBoolean("gameFlag", true)) {
                    String title = activity.getString(R.string.game_zone_title);
                    String message = activity.getString(R.string.game_zone_message);
                    DialogUtils.showConfirmDialog(activity, title, message, new OpenUrlListener(activity, url));
                    return;
                }
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
                Bundle bundle = new Bundle();
                bundle.putBinder("android.support.customtabs.extra.SESSION", null);
                intent.putExtras(bundle);
            }
            // Custom-tab options: instant apps are allowed, and 0 is passed as the share state.
            intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
            intent.putExtras(new Bundle());
            intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
            intent.setData(Uri.parse(url));
            activity.startActivity(intent, null);

        } catch (Exception openError) {

            try {
                Intent fallbackIntent = new Intent(Intent.ACTION_VIEW);
                fallbackIntent.setData(Uri.parse(url));
                activity.startActivity(fallbackIntent);
            } catch (Exception ignore) {
                Toast.makeText(activity, R.string.no_browser_msg, Toast.LENGTH_LONG).show();
            }
        }
    }

    // Deletes depth first, children before their directory, because File.delete fails on a
    // directory that still has entries. Any error ends the walk silently, which can leave parts of
    // the tree behind.
    public static void deleteRecursively(File f) {
        try {
            if (f.exists()) {
                if (f.isDirectory() && f.listFiles() != null) {
                    for (File c : f.listFiles()) {
                        deleteRecursively(c);
                    }
                }
                f.delete();
            }
        } catch (Throwable ignore) {

        }

    }

    // Formats with two decimals, rounding half up for positive values. For example, 3.14159 gives
    // fraction 14 and "3.14", and 7.5 gives "7.50". A fraction that rounds to 100 carries into the
    // whole part, so 1.999 gives "2.00".
    public static String formatDecimal(double value) {
        int whole = (int) value;
        int fraction = (int) ((value - whole) * 100.0 + 0.5);
        if (fraction >= 100) {
            whole++;
            fraction -= 100;
            if (fraction < 10) {
                fraction *= 10;
            }
        }
        // Single-digit fractions get a zero in front, so fraction 5 gives "x.05".
        if (fraction < 10) {
            return whole + ".0" + fraction;
        }
        return whole + "." + fraction;
    }

    // Releases only when held, because releasing a reference-counted wake lock that is not held
    // throws. A null lock throws inside the try and is swallowed.
    public static void releaseWakeLock(PowerManager.WakeLock wakeLock) {
        try {
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }
        } catch (Throwable ignore) { }
    }

    // Uses powers of 1024 with one decimal in the US locale. For example, 1,536 gives "1.5 KB" and
    // 5,242,880 gives "5.0 MB". Zero returns a fixed placeholder string, and negative sizes fall
    // into the byte branch.
    public static String formatFileSize(long size) {
        if (size == 0)
            return "\u0640\u0640\u0640";
        if (size < 1024)
            return String.format(Locale.US, "%d B", size);
        if (size < 1024 * 1024)
            return String.format(Locale.US, "%.1f KB", ((float) size / 1024));
        if (size < 1024 * 1024 * 1024)
            return String.format(Locale.US, "%.1f MB", ((float) size / 1024 / 1024));
        return String.format(Locale.US, "%.1f GB", ((float) size / 1024 / 1024 / 1024));
    }

    // From 3,600 seconds on, the result is "hh:mm:ss" with minutes wrapped at 60, so 3,725 gives
    // "01:02:05". Below that it is "mm:ss" using total minutes, so 125 gives "02:05" and 3,599
    // gives "59:59".
    public static String formatSeconds(int secs) {
        int hours = secs / 3600;
        if (hours >= 1) {
            return padTwoDigits(hours) +
                    ":" + MediaUtils.padTwoDigits((secs / 60) % 60) + ":" + MediaUtils.padTwoDigits(secs % 60);
        } else { // no hours
            return MediaUtils.padTwoDigits(secs / 60) + ":" + MediaUtils.padTwoDigits(secs % 60);
        }
    }

    // Removes the CoordinatorLayout behavior from the button's layout params, relays it out and
    // shows it. The cast throws ClassCastException when the button's parent is not a
    // CoordinatorLayout.
    public static void resetFabBehavior(FloatingActionButton fab) {
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) fab.getLayoutParams();
        layoutParams.setBehavior(null);// remove the behaviour
        fab.requestLayout();
        fab.show();

    }

    // applyDimension gives dp × density. The inner cast truncates before 0.5 is added, so 10.7 px
    // gives 10.
    public static int dpToPx(float dp, Context context) {
        int px = (int) ((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()) + 0.5F);
        return px;
    }

    // Strips special characters, then checks the name by creating name.ext in the application's
    // output directory. If that works, the name is kept when a test file on external storage can
    // be renamed to name.txt, and otherwise replaced with a fixed fallback name. When the first
    // create fails or anything throws, the name is cut to at most half its length, capped at 70
    // characters.
    public static String getValidFileName(String newFileName, String fileExtension) {
        try {

            newFileName = stripSpecialChars((newFileName));
            File tempFile2 = new File(AudioApplication.outputDirectory + "/" + newFileName + "." + fileExtension);
            // the folder is in the cache, which the start's clean-up empties
            tempFile2.getParentFile().mkdirs();
            // Deleting first makes createNewFile return true only when a file of this name can be
            // created now, since it returns false for an existing file.
            tempFile2.delete();
            if (tempFile2.createNewFile()) {
                tempFile2.delete();
                boolean permissionIssue = true;

                // Probe whether a file with this name can be created by renaming on external storage
                while (permissionIssue) {
                    File tempFile = new File(Environment.getExternalStorageDirectory().getPath() + "/" +
                            File.separator + "test.txt");
                    tempFile.delete();
                    tempFile.createNewFile();
                    byte[] data = {1, 1, 0, 0};

                    if (tempFile.exists()) {
                        FileOutputStream fos = new FileOutputStream(tempFile);
                        fos.write(data);
                        fos.close();
                    }

                    Object[] strings = {};
                    String temm = "File 1 " + tempFile.exists();
                    Timber.d(temm, strings);
                    File ff2 = new File(Environment.getExternalStorageDirectory().getPath() + "/" + newFileName + ".txt");
                    Timber.d("File 1 " + tempFile.getAbsolutePath() + " \n ff2 " + ff2.getAbsolutePath());
                    int status = FileUtils.DEFAULT_VALUE;
                    boolean renamed = false;
                    if (tempFile.exists()) {
                        if (ff2.exists()) {
                            ff2.delete();
                        }

                        // Any existing name.txt is deleted before the rename so that it cannot
                        // block the test. Both test files are removed afterwards whatever the
                        // outcome.
                        renamed = tempFile.renameTo(ff2);
                    }

                    if (renamed) {
                        Timber.d("Test rename success using this name " + newFileName);

                        tempFile.delete();
                        ff2.delete();
                    } else {
                        tempFile.delete();
                        ff2.delete();
                        Timber.d("Test rename - " + newFileName + "\n failure  ");
                        Timber.d("Test rename failure using default name ");
                        newFileName = "Temp_File_Name_Used_Issue_with_original_File_Name";
                    }
                    permissionIssue = false;
                }
                return newFileName;
            }
            Object[] strings = {};
            Timber.d(" file not created", strings);
        } catch (Throwable ignore) { }

        try {
            // For example, a 100-character name becomes 50 characters and a 200-character name
            // becomes 70.
            newFileName = newFileName.substring(0, Math.min(newFileName.length() / 2, 70));
        } catch (Exception ignore2) {
            newFileName = newFileName.substring(0, Math.min(newFileName.length(), 35));
        }

        return newFileName;
    }

    // After a tool's saved-output dialog closes, the saved file is handed to the media scanner
    // once more, so the library lists it even if the earlier scans ran before it was complete.
    public static void handleDismiss(Activity activity, String path) {
        if (path != null && new File(path).exists()) {
            scanMediaFile(path, activity.getApplicationContext());
        }
    }

    // First hides the keyboard using the window token of the activity's focused view. When no view
    // has focus, requireNonNull throws and that attempt is skipped. Then it hides again using the
    // given view's own token, after clearing its focus.
    public static void hideKeyboard(Activity activity, View view) {
        try {
            view.clearFocus();
            InputMethodManager inputMethodManager =
                    (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(
                        Objects.requireNonNull(activity.getCurrentFocus()).getWindowToken(), 0);
            }
        } catch (Throwable ignore) { }

        Context viewContext = view.getContext();
        try {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) viewContext.getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Throwable ignore2) { }

    }

    // Sets the ad unit, turns on auto-refresh and gives the view a 50 dp minimum height. The
    // listener hides the view when an ad fails to load and logs load and failure events with the
    // context's class. Setup errors are swallowed.
    public static void loadBannerAd(final Context context, final String adUnitId, final MoPubView adView) {
        try {


            adView.setAdUnitId(adUnitId);
            adView.setAutorefreshEnabled(true);

            int heightPixels = (int) MediaUtils.dpToPixels(50, context);
            adView.setMinimumHeight(heightPixels);
            adView.setBannerAdListener(new MoPubView.BannerAdListener() {
                @Override
                public void onBannerLoaded(MoPubView banner) {
                    Object[] strings = {};
                    Timber.d(StringHelper.newBuilder("banner has Loaded ").append(context.getClass()).toString(), strings);

                }

                @Override
                public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
                    adView.setVisibility(View.GONE);
                    Object[] strings = {};
                    Timber.d("banner has failed to retrieve an ad " + context.getClass() + "  " + errorCode, strings);


                }

                @Override
                public void onBannerClicked(MoPubView banner) {

                }

                @Override
                public void onBannerExpanded(MoPubView banner) {

                }

                @Override
                public void onBannerCollapsed(MoPubView banner) {

                }
            });
            MoPubView.MoPubAdSize smartBannerSize = MoPubView.MoPubAdSize.HEIGHT_50;

        } catch (Throwable ignore) { }
    }

    // Opens an asset as a file descriptor through a fresh package context that SplitCompat has
    // prepared, so assets from installed split modules can be found. It falls back to the given
    // context's assets, then to null. openFd works only for assets stored uncompressed in the
    // package.
    public static AssetFileDescriptor openAssetFile(Context context, String fileName) {
        try {
            Context packageContext = context.createPackageContext(context.getPackageName(), 0);
            SplitCompat.installActivity(packageContext);
            return packageContext.getAssets().openFd(fileName);
        } catch (Throwable ignore) {
            try {
                return context.getAssets().openFd(fileName);
            } catch (Throwable ignore2) {
                return null;
            }
        }
    }

    // Returns true when the retriever reports a video track, since HAS_VIDEO is null when there is
    // none. It returns false when the retriever cannot open the file.
    public static boolean hasVideoTrack(String filePath) throws IOException {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        boolean isVideoType = false;
        try {
            retriever.setDataSource(filePath);
            String hasAudio = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO);
            String hasVideo = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO);
            String mimetypeMedia = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
            String extensionMime = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimetypeMedia);
            Timber.d("Is Audio = %s, is Video %s, MIMI %s, extension %s ", hasAudio, hasVideo, mimetypeMedia, extensionMime);

            if (hasVideo != null) {
                isVideoType = true;
            }
        } catch (Throwable t) {


        } finally {
            retriever.release();
            retriever = null;
        }
        return isVideoType;
    }

    // A null context, or an empty or unreadable installer name, gives false. On API 24 and later,
    // the two package-installer names count as not from a store. The "adb" installer gives false.
    // Every other installer name gives true.
    public static boolean isInstalledFromStore(Context context) {
        if (context == null) {
            return false;
        }

        String installerPackageName;
        try {
            installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
            if (TextUtils.isEmpty(installerPackageName)) {
                return false;
            }
        } catch (Throwable t) {
            return false;
        }

        boolean installedFromStore = true;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (TextUtils.equals(installerPackageName, "com.google.android.packageinstaller") || TextUtils.equals(installerPackageName, "com.android.packageinstaller")) {
                    installedFromStore = false;
                }
            }
        } catch (Throwable t) {
            return true;
        }

        try {
            if (TextUtils.equals(installerPackageName, "adb")) {
                return false;
            }
        } catch (Throwable ignore) { }

        return installedFromStore;
    }
}
