/*
 * Builds and shows the app's dialogs, mostly through showMessageDialog and the showDialog
 * overloads. showDialog skips an activity that is finishing or destroyed and swallows errors from
 * a window that can no longer be shown. saveLanguage writes two preference keys, getLanguageCode
 * reads them back, and wrapLocale turns the result into a context with that locale, so a saved
 * language takes effect on the next wrapLocale. getRealPath picks a lookup by the document
 * provider's authority and ends in getDataColumn, which queries the _data column. The music player
 * helpers share files, set the ringtone and swap library pages into mainViewContainer.
 */
package app.util2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.media.RingtoneManager;
import android.media.audiofx.AudioEffect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.signature.ObjectKey;
import com.ob.audip.R;
import com.welronor.bravevel.feedback.FeedbackActivity;
import com.welronor.bravevel.pojo.Song;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.InvalidParameterSpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.List;
import java.util.Locale;

import app.audio.effect.listener.ActionCallback;
import app.audio.effect.listener.AdDialogHolder;
import app.audio.effect.listener.AdDismissListener2;
import app.outputoption.callbacks.OpenOutputOptionListener;
import app.audio.effect.listener.DialogActionCallback;
import app.audio.effect.listener.NoOpDialogClickListener;
import app.audio.effect.listener.NullableActionListener;
import app.audio.effect.listener.OpenPlayerClickListener;
import app.audio.effect.listener.PlayFoundSongClickListener;
import app.audio.effect.listener.SettingsToggleCallback;
import app.audio.effect.listener.ShareFileClickListener;
import app.settings.AnimationEndListener;
import app.settings.NegativeClickListener;
import app.settings.PositiveClickListener;
import app.settings.SettingsCallback;
import app.shape.presets.CurvePathA;
import app.shape.presets.CurvePathB;
import app.shape.presets.CurvePathC;
import app.shape.presets.CurvePathD;
import app.shape.presets.CurvePathE;
import app.shape.presets.CurvePathF;
import app.shape.presets.CurvePathG;
import app.shape.presets.CurvePathH;
import app.shape.presets.CurvePathI;
import app.shape.presets.CurvePathJ;
import app.shape.presets.CurvePathK;
import app.util.AppPreferences;
import app.util.MediaUtils;
import e.g.rating.RatingDialog;

/**
 * The dialogs, backgrounds and small screen helpers that the tools and the music player share.
 * Every method is static; none keeps state of its own.
 */
public class DialogUtils {

    /**
     * A rounded background with a soft shadow under it. The resource ids are a colour, a corner
     * radius dimen, the shadow colour and an elevation dimen; the gravity says where the shadow
     * falls (Gravity.CENTER all round, BOTTOM below, TOP above).
     */
    public static Drawable applyCardStyle(View view, int backgroundColor, int cornerRadius, int shadowColor,
                                          int elevation, int shadowGravity) {
        // The ids are resolved against the view's own context, so the dimens come back in pixels
        // for its density.
        Resources resources = view.getContext().getResources();
        float radius = resources.getDimension(cornerRadius);
        // Truncated to whole pixels because Rect padding and layer insets take ints.
        int elevationValue = (int) resources.getDimension(elevation);
        int shadowColorValue = ContextCompat.getColor(view.getContext(), shadowColor);
        int backgroundColorValue = ContextCompat.getColor(view.getContext(), backgroundColor);

        // Eight values are the x and y radius of each of the four corners, so every corner gets
        // the same rounding.
        float[] outerRadius = {radius, radius, radius, radius, radius, radius, radius, radius};
        Rect padding = new Rect();
        padding.left = elevationValue;
        padding.right = elevationValue;
        int dy;
        // For an elevation of 6 px: BOTTOM gives bottom padding 12 and dy 2, TOP gives top padding
        // 12 and dy -2, and anything else gives 6 above and below with dy 0. The division is
        // integer, so an elevation under 3 px gives no offset.
        switch (shadowGravity) {
            case Gravity.TOP:
                padding.top = elevationValue * 2;
                dy = -elevationValue / 3;
                break;
            case Gravity.BOTTOM:
                padding.bottom = elevationValue * 2;
                dy = elevationValue / 3;
                break;
            default:
                padding.top = elevationValue;
                padding.bottom = elevationValue;
                dy = 0;
                break;
        }

        ShapeDrawable shape = new ShapeDrawable(new RoundRectShape(outerRadius, null, null));
        shape.setPadding(padding);
        shape.getPaint().setColor(backgroundColorValue);
        // The blur is a third of the corner radius, and the shadow moves only vertically, by dy.
        shape.getPaint().setShadowLayer(radius / 3, 0, dy, shadowColorValue);
        // a shadow layer is drawn only in software
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, shape.getPaint());

        LayerDrawable drawable = new LayerDrawable(new Drawable[]{shape});
        // The shape is inset inside the layer by the elevation at the sides and twice the
        // elevation above and below (6, 12, 6, 12 for 6 px) for every gravity; only the padding
        // and the offset differ by gravity.
        drawable.setLayerInset(0, elevationValue, elevationValue * 2, elevationValue, elevationValue * 2);
        return drawable;
    }

    // shows the builder's dialog; a window that can no longer be shown is let go
    public static void showDialog(AlertDialog.Builder builder) {
        try {
            builder.show();
        } catch (Throwable ignored) {
        }
    }

    // shows the builder's dialog only while the activity is alive
    public static void showDialog(Activity activity, AlertDialog.Builder builder) {
        // Null is tested first so the lifecycle calls never see it; a dead activity returns
        // quietly and the caller gets no sign that nothing was shown.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        showDialog(builder);
    }

    /**
     * The title and text both come from the activity's resources, so they follow the locale it was
     * created with.
     */
    public static void showHelpDialog(Activity activity) {
        showMessageDialog(activity, activity.getString(R.string.help), activity.getString(R.string.help_message));
    }

    public static void dismissDialog(Dialog dialog) {
        try {
            // Only a showing dialog is dismissed, and a throw from a window already detached is
            // swallowed, so callers may pass any holder's dialog at any time.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * A progress dialog that cannot be cancelled, with its message label; the holder keeps both so
     * the caller can update the text and dismiss it when the work ends.
     */
    public static AdDialogHolder showProgressDialog(Activity activity, String message) {
        // The holder is returned even when the dialog was not shown, so callers can always hand
        // its dialog to dismissDialog.
        AdDialogHolder holder = new AdDialogHolder();
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        // 20 dp in pixels serves both as the outer padding and as the gap between the spinner and
        // the text.
        int padding = MediaUtils.dpToPx(20, activity);
        layout.setPadding(padding, padding, padding, padding);
        ProgressBar progressBar = new ProgressBar(activity);
        layout.addView(progressBar);
        TextView messageView = new TextView(activity);
        messageView.setPadding(padding, 0, 0, 0);
        // A null or blank message falls back to the please_wait text.
        messageView.setText(message == null || message.trim().equals("") ? activity.getString(R.string.please_wait) : message);
        layout.addView(messageView);
        holder.messageView = messageView;

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(layout);
        // Back and taps outside do not close it; only code can, through the holder.
        builder.setCancelable(false);
        holder.dialog = builder.create();
        // an ad shown in the waiting dialog goes with it
        holder.dialog.setOnDismissListener(new AdDismissListener2(holder));
        // The same lifecycle test as showDialog, done here because a created dialog is shown
        // rather than a builder.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            try {
                holder.dialog.show();
            } catch (Throwable ignored) {
            }
        }
        return holder;
    }

    public static void showMessageDialog(Activity activity, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.ok, NoOpDialogClickListener.INSTANCE);
        showDialog(activity, builder);
    }

    // OK runs the callback, Cancel only closes
    public static void showConfirmDialog(Context context, String title, String message, ActionCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        // OK hands the click to the callback through NullableActionListener.
        builder.setPositiveButton(R.string.ok, new NullableActionListener(callback));
        builder.setNegativeButton(R.string.cancel, NoOpDialogClickListener.INSTANCE);
        // Only an activity can be checked for finishing, so any other context goes straight to the
        // overload that catches show errors.
        if (context instanceof Activity) {
            showDialog((Activity) context, builder);
        } else {
            showDialog(builder);
        }
    }

    // a dialog whose buttons report true (positive) or false (negative) to the callback
    public static Dialog createTitledConfirmDialog(Context context, String title, String message, int negativeText,
                                                   int positiveText, SettingsCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // A null or blank title leaves the dialog without a title row.
        if (title != null && !title.trim().equals("")) {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        builder.setNegativeButton(negativeText, new NegativeClickListener(callback));
        builder.setPositiveButton(positiveText, new PositiveClickListener(callback));
        // Created but not shown; the caller decides when to show it.
        return builder.create();
    }

    // tells where a tool's output was saved and offers the next tool for it
    public static void showOutputDialog(Activity activity, String path, String name) {
        // Without the flag the output is treated as audio.
        showOutputDialog(activity, path, name, false);
    }

    public static void showOutputDialog(Activity activity, String path, String name, boolean video) {
        // The flag picks the video or audio wording, and the path follows on its own line.
        String message = activity.getString(video ? R.string.video_saved_to : R.string.audio_saved_to) + "\n" + path;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(name);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.ok, NoOpDialogClickListener.INSTANCE);
        // The neutral button hands the path and the video flag to OpenOutputOptionListener.
        builder.setNeutralButton(R.string.what_next, new OpenOutputOptionListener(activity, path, video));
        // The play and share row needs an AppCompatActivity for its listeners, so a plain activity
        // gets only the text and buttons.
        if (!(activity instanceof AppCompatActivity)) {
            showDialog(activity, builder);
            return;
        }
        // play (a song in the music player, a video or GIF in its player) and share
        AppCompatActivity compatActivity = (AppCompatActivity) activity;
        // Inflated with no parent because the dialog supplies its own container.
        View buttons = LayoutInflater.from(activity).inflate(R.layout.dialog_output_saved, null);
        builder.setView(buttons);
        // The dialog is created before the listeners so the play listener can be handed it.
        AlertDialog dialog = builder.create();
        ImageView share = buttons.findViewById(R.id.output_saved_share);
        // For a video the first argument is false only for a .gif path; lowercasing with
        // Locale.ENGLISH keeps "CLIP.GIF" matching on a device set to a language with other case
        // rules.
        buttons.findViewById(R.id.output_saved_play).setOnClickListener(video
                ? new OpenPlayerClickListener(!path.toLowerCase(Locale.ENGLISH).endsWith(".gif"), compatActivity, path, dialog)
                : new PlayFoundSongClickListener(compatActivity, path, dialog));
        share.setOnClickListener(new ShareFileClickListener(share, path, video, compatActivity));
        // Shown directly instead of through showDialog because it is already created, with the
        // same lifecycle test and the same swallowed errors.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            try {
                dialog.show();
            } catch (Throwable ignored) {
            }
        }
    }

    // format, sample rate, channels and bit rate of a picked file
    public static void showSongInfo(AppCompatActivity activity, Song song) {
        showMessageDialog(activity, song.getTitle(), MediaUtils.getSongInfo(song, activity));
    }

    // told when free space is at or below what a save needs
    public static void showStorageDialog(AppCompatActivity activity, long requiredMb, String freeSpace, boolean forDelete) {
        // The message is the free_space label and the given text, a newline, then the delete or
        // save label followed by requiredMb and " MB".
        String message = activity.getString(R.string.free_space) + " " + freeSpace + "\n"
                + activity.getString(forDelete ? R.string.storage_needed_to_delete : R.string.storage_needed_to_save)
                + " " + requiredMb + " MB";
        showMessageDialog(activity, activity.getString(R.string.low_storage), message);
    }

    // the star dialog; a low rating leads to the feedback form, any rating ends the prompts
    public static void showRatingDialog(AppCompatActivity activity) {
        RatingDialog ratingDialog = new RatingDialog(activity);
        ratingDialog.message = activity.getString(R.string.rate_popup_message);
        ratingDialog.title = activity.getString(R.string.rate_and_support);
        ratingDialog.tintColor = ContextCompat.getColor(activity, R.color.colorAccent);
        // 4 is the star threshold handed to RatingDialog.
        ratingDialog.minStars = 4;
        // The activity goes into both listeners so each can act on it after the dialog closes.
        ratingDialog.ratingListener = new DialogActionCallback(activity);
        ratingDialog.ratingCallback = new SettingsToggleCallback(activity);
        ratingDialog.showDialog();
    }

    public static void openFeedback(Context context) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        intent.putExtra("email", "support@feedback.example");
        intent.putExtra("with_info", true);
        intent.putExtra("lang", false);
        // Starting an activity from a context that is not an activity requires
        // FLAG_ACTIVITY_NEW_TASK; without it startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The language chosen in the app is kept as a language code, or as "DF" in the country slot
     * for the device's own language.
     */
    public static void saveLanguage(Context context, String language, String country) {
        // Both keys go in one chained commit, so getLanguageCode never pairs a language from one
        // save with a country from another.
        AppPreferences.getInstance(context).editor.putString("languageFlag", language)
                .putString("countryFlag", country).commit();
    }

    public static String getLanguageCode(Context context) {
        AppPreferences preferences = AppPreferences.getInstance(context);
        // With nothing saved the defaults are " " and "DF", so a fresh install returns "DF".
        String language = preferences.prefs.getString("languageFlag", " ").trim();
        String country = preferences.prefs.getString("countryFlag", "DF").trim();
        // "DF" in the country slot wins over any language, so saving ("fr", "DF") still means the
        // device language, while ("pt_BR", "BR") returns "pt_BR"; the country value is only ever
        // tested against "DF".
        if (country.equals("DF") || language.equals("")) {
            return "DF";
        }
        return language;
    }

    public static Configuration getDeviceConfiguration(Context context) {
        // Resources.getSystem gives the device's own configuration, untouched by the locale
        // wrapLocale attaches to app contexts.
        return Resources.getSystem().getConfiguration();
    }

    public static Locale getLocale(Configuration configuration) {
        // API 24 introduced locale lists; their first entry is the primary locale, and older
        // versions have only the single locale field.
        if (Build.VERSION.SDK_INT >= 24) {
            return configuration.getLocales().get(0);
        }
        return configuration.locale;
    }

    // the context an activity or service attaches to: the chosen language, or the device's
    public static Context wrapLocale(Context base) {
        String code = getLanguageCode(base);
        if (code.equals("DF")) {
            return base;
        }
        // "pt_BR" splits into Locale("pt", "BR") and "fr" becomes Locale("fr"); parts after the
        // second underscore are dropped.
        Locale locale = code.contains("_") ? new Locale(code.split("_")[0], code.split("_")[1]) : new Locale(code);
        // The process-wide default changes too, so formatting that reads Locale.getDefault follows
        // the chosen language.
        Locale.setDefault(locale);
        // The configuration is copied so the base context's own configuration is left unchanged.
        Configuration configuration = new Configuration(base.getResources().getConfiguration());
        configuration.setLocale(locale);
        // A new context is returned and the base is left as it was, so only code that attaches the
        // returned context sees the language.
        return base.createConfigurationContext(configuration);
    }

    // "light", "dark" or anything else for the system's choice
    public static void applyTheme(String themeName) {
        // The literal is on the left, so a null name falls through to the system setting.
        if ("light".equals(themeName)) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        } else if ("dark".equals(themeName)) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        }
    }

    // the store's base64 X.509 public key
    public static PublicKey generatePublicKey(String encodedPublicKey) {
        try {
            // Any failure, from bad Base64 to a key RSA cannot parse, becomes an
            // IllegalArgumentException around an InvalidParameterSpecException that carries the
            // cause's text.
            byte[] decodedKey = Base64.decode(encodedPublicKey, Base64.DEFAULT);
            return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(decodedKey));
        } catch (Exception e) {
            throw new IllegalArgumentException(new InvalidParameterSpecException(e.toString()));
        }
    }

    // whether signature is the store's SHA1withRSA signature of signedData
    public static boolean verifySignature(PublicKey publicKey, String signedData, String signature) {
        try {
            // Bad Base64, a key of the wrong type or any other throw yields false, the same as a
            // signature that does not match.
            byte[] signatureBytes = Base64.decode(signature, Base64.DEFAULT);
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(publicKey);
            // getBytes with no charset uses the platform default, which on Android is UTF-8, so
            // signedData must be the exact text that was signed.
            verifier.update(signedData.getBytes());
            return verifier.verify(signatureBytes);
        } catch (Throwable e) {
            return false;
        }
    }

    // a file uri as its file; null for any other uri
    public static File uriToFile(Uri uri) {
        // Here the scheme must be lowercase "file", unlike getDataColumnPath, which ignores case.
        if (uri != null && "file".equals(uri.getScheme()) && uri.getPath() != null) {
            return new File(uri.getPath());
        }
        return null;
    }

    // the file path behind a document or media uri, or null
    public static String getRealPath(Context context, Uri uri) {
        // Document uris exist from API 19; any other uri goes to getDataColumnPath.
        if (Build.VERSION.SDK_INT >= 19 && DocumentsContract.isDocumentUri(context, uri)) {
            String documentId = DocumentsContract.getDocumentId(uri);
            String authority = uri.getAuthority();
            if ("com.android.externalstorage.documents".equals(authority)) {
                // An id such as "primary:Music/a.mp3" becomes the external storage directory plus
                // "/Music/a.mp3"; an id on any other volume gives null.
                String[] split = documentId.split(":");
                if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
                return null;
            }
            if ("com.android.providers.downloads.documents".equals(authority)) {
                // A "raw:" id already holds the path after its four-character prefix.
                if (documentId.startsWith("raw:")) {
                    return documentId.substring(4);
                }
                try {
                    // A numeric id is appended to the public downloads uri; a non-numeric one
                    // throws NumberFormatException and gives null.
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                            Long.parseLong(documentId));
                    return getDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            }
            if ("com.android.providers.media.documents".equals(authority)) {
                // An id such as "audio:42" queries the audio table for _id 42; any type other than
                // video or image uses the audio table.
                String[] split = documentId.split(":");
                Uri contentUri;
                if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                return getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
            }
            return null;
        }
        return getDataColumnPath(context, uri);
    }

    // the _data column of a content uri, or the path of a file uri
    public static String getDataColumnPath(Context context, Uri uri) {
        // The scheme is compared ignoring case; a uri that is neither content nor file gives null.
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        // Only _data is asked for; try-with-resources closes the cursor and copes with a null one,
        // and any throw from the query, such as a missing permission, ends in null.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex("_data");
                // getColumnIndex returns -1 when the provider has no _data column.
                return index == -1 ? null : cursor.getString(index);
            }
        } catch (Throwable ignored) {
        }
        return null;
    }

    // the control points a TimelyView morphs between for one digit
    public static float[][] getDigitPoints(int digit) {
        // Each of -1 and 0 to 9 maps to one preset, and the order of the case labels does not
        // matter; any other value throws.
        switch (digit) {
            case -1:
                return CurvePathK.POINTS;
            case 0:
                return CurvePathD.POINTS;
            case 1:
                return CurvePathE.POINTS;
            case 3:
                return CurvePathF.POINTS;
            case 9:
                return CurvePathI.POINTS;
            case 2:
                return CurvePathJ.POINTS;
            case 4:
                return CurvePathC.POINTS;
            case 5:
                return CurvePathB.POINTS;
            case 6:
                return CurvePathH.POINTS;
            case 7:
                return CurvePathG.POINTS;
            case 8:
                return CurvePathA.POINTS;
            default:
                throw new java.security.InvalidParameterException("Unsupported number requested");
        }
    }

    public static String getAlbumArtUri(long albumId) {
        return ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), albumId).toString();
    }

    // changes when the file changes, so cached artwork is loaded again
    public static Key createSongSignature(com.welronor.musicplayer.models.Song song) {
        // The path joined with the modification time, so rewriting the file gives Glide a new key
        // and a fresh load instead of the cached image.
        return new ObjectKey(song.data + "_" + song.dateModified);
    }

    public static void setAsRingtone(Context context, long songId) {
        // From API 23 writing system settings needs the user's grant on the settings screen; after
        // opening it the method returns without setting anything, so the user has to choose the
        // ringtone again.
        if (Build.VERSION.SDK_INT >= 23 && !Settings.System.canWrite(context)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + context.getPackageName()));
            // The context may not be an activity, so the settings screen is started in a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            Toast.makeText(context, R.string.write_setting_permission_msg, Toast.LENGTH_LONG).show();
            return;
        }
        try {
            // The ringtone is set by its MediaStore audio id, not by its path.
            Uri uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, songId);
            RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, uri);
            Toast.makeText(context, R.string.ringtone_set, Toast.LENGTH_SHORT).show();
        } catch (Throwable e) {
            Toast.makeText(context, R.string.problem, Toast.LENGTH_SHORT).show();
        }
    }

    public static void shareSong(com.welronor.musicplayer.models.Song song, Context context) {
        try {
            // The authority must match the FileProvider declared in the manifest; a file outside
            // its configured paths throws, which the catch turns into the problem toast.
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(song.data));
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("audio/*");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            // The read grant lets the receiving app open the content uri.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Intent chooser = Intent.createChooser(intent, context.getString(R.string.share));
            // Only a non-activity context needs a new task for the chooser.
            if (!(context instanceof Activity)) {
                chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(chooser);
        } catch (Throwable e) {
            Toast.makeText(context, R.string.problem, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showSongDetails(AppCompatActivity activity, com.welronor.musicplayer.models.Song song) {
        // The duration is in milliseconds and is passed in seconds, so 215000 becomes 215.
        String message = activity.getString(R.string.artist) + ": " + song.artistName + "\n"
                + activity.getString(R.string.album) + ": " + song.albumName + "\n"
                + activity.getString(R.string.duration) + ": " + MediaUtils.formatShortTime(song.duration / 1000) + "\n"
                + activity.getString(R.string.size) + ": " + MediaUtils.formatFileSize(song.size) + "\n"
                + activity.getString(R.string.format) + ": " + song.mimeType + "\n"
                + activity.getString(R.string.path) + ": " + song.data;
        showMessageDialog(activity, song.title, message);
    }

    // the album's page in place of the music player's main view; back returns to it
    public static void openAlbum(Context context, com.welronor.musicplayer.models.Album album) {
        Bundle args = new Bundle();
        // The album travels as a Parcelable in the fragment's arguments under the key "album".
        args.putParcelable("album", album);
        openLibraryPage(context, new app.ui.album.AlbumInfoFragment(), args);
    }

    // the artist's page (songs and albums) in place of the music player's main view
    public static void openArtist(Context context, com.welronor.musicplayer.models.Artist artist) {
        Bundle args = new Bundle();
        args.putParcelable("artist", artist);
        openLibraryPage(context, new app.ui.artist.ArtistDetailFragment(), args);
    }

    public static void openLibraryPage(Context context, Fragment fragment, Bundle args) {
        fragment.setArguments(args);
        // The context must be an AppCompatActivity; any other context throws ClassCastException
        // here.
        FragmentManager manager = ((AppCompatActivity) context).getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Removing the current page and adding the new one in the same transaction on the back
        // stack means back reverses both and brings the old page back.
        Fragment current = manager.findFragmentById(R.id.mainViewContainer);
        if (current != null) {
            transaction.remove(current);
        }
        transaction.add(R.id.mainViewContainer, fragment);
        transaction.addToBackStack(null);
        // commitAllowingStateLoss still runs after the activity has saved its state, but the
        // change can be lost if that state is restored.
        transaction.commitAllowingStateLoss();
    }

    // songs added in the last four weeks, newest first: the "Last added" playlist
    public static Cursor queryRecentMusic(Context context) {
        // DATE_ADDED is in seconds, so the clock is divided by 1000; 4 * 7 * 24 * 3600 is
        // 2,419,200 seconds, 28 days.
        long cutoff = System.currentTimeMillis() / 1000 - 4 * 7 * 24 * 3600L;
        // The cutoff is bound as a ? argument, and DATE_ADDED DESC puts the newest first.
        return media.loader.SongLoader.querySongsSimple(MediaStore.Audio.AudioColumns.DATE_ADDED + " > ?",
                new String[]{String.valueOf(cutoff)}, MediaStore.Audio.AudioColumns.DATE_ADDED + " DESC", context);
    }

    // in milliseconds
    public static long getTotalDuration(List<com.welronor.musicplayer.models.Song> songs) {
        // A long sum, so many long tracks cannot overflow; an empty list gives 0.
        long total = 0;
        for (com.welronor.musicplayer.models.Song song : songs) {
            total += song.duration;
        }
        return total;
    }

    // the device's equalizer panel for music
    public static void openEqualizer(Activity activity, int requestCode) {
        Intent intent = new Intent(AudioEffect.ACTION_DISPLAY_AUDIO_EFFECT_CONTROL_PANEL);
        intent.putExtra(AudioEffect.EXTRA_PACKAGE_NAME, activity.getPackageName());
        intent.putExtra(AudioEffect.EXTRA_CONTENT_TYPE, AudioEffect.CONTENT_TYPE_MUSIC);
        try {
            // Started for a result so the caller gets requestCode back; a device with no panel
            // gets the no_equalizer toast instead of a crash.
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, R.string.no_equalizer, Toast.LENGTH_SHORT).show();
        }
    }

    // fades the view in and tells the listener when done
    public static void animateIn(View view, AnimationEndListener listener) {
        // Alpha is reset to 0 first, so the fade always starts from invisible, even on a view that
        // is showing; it lasts 500 ms.
        view.setAlpha(0f);
        view.animate().alpha(1f).setDuration(500).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                listener.onAnimationEnd(animation);
            }
        }).start();
    }

    // the text of the .lrc or .txt file beside an audio file, or null when there is none
    public static String readTextFile(File audioFile) {
        String name = audioFile.getName();
        int dot = name.lastIndexOf('.');
        // "song.mp3" gives the base "song"; with dot > 0 a name such as ".hidden" is kept whole.
        String base = dot > 0 ? name.substring(0, dot) : name;
        // .lrc is tried before .txt, and a file that fails to read falls through to the next
        // extension.
        for (String extension : new String[]{".lrc", ".txt"}) {
            File textFile = new File(audioFile.getParentFile(), base + extension);
            if (!textFile.isFile()) {
                continue;
            }
            StringBuilder text = new StringBuilder();
            try (BufferedReader reader = new BufferedReader(new FileReader(textFile))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    // Every line, the last included, gets '\n', so line endings come out uniform
                    // and the text ends with a newline.
                    text.append(line).append('\n');
                }
                return text.toString();
            } catch (Throwable ignored) {
            }
        }
        return null;
    }

    public static int getTextHeight(Paint paint) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Ascent is negative, so descent minus ascent is the full line height; rounding up keeps
        // glyphs whole, for example 35.1 px becomes 36.
        return (int) Math.ceil(metrics.descent - metrics.ascent);
    }
}
