/*
 * Static helpers that build strings and carry out small Android UI, audio, intent and logging
 * steps for callers; the class has no fields, so each call depends only on its arguments. Many
 * string methods append their arguments in order to a caller-supplied StringBuilder and return the
 * builder's whole contents. The builder keeps what was appended, so successive calls on one
 * builder accumulate text. Other methods concatenate with +, start a new builder, or pass a result
 * on to MediaUtils, a Toast, a TextView, a dialog builder, a MediaPlayer or an activity launch.
 * Concatenation and append turn a null object argument into the text "null".
 */
package app.text;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.welronor.bravevel.MainActivity;
import com.welronor.bravevel.pojo.Song;
import com.welronor.bravevel.timely.TimelyView;

import app.audio.effect.listener.AdDialogHolder;
import app.util.MediaUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import timber.log.Timber;

import org.xmlpull.v1.XmlPullParser;

public class StringHelper {

    /**
     * The long is written in decimal form, so ("id=", 42L, ";") gives "id=42;".
     */
    public static String joinWithLong(String prefix, long value, String suffix) {
        return prefix + value + suffix;
    }

    /**
     * The Uri is added through its toString, and a null uri adds the text "null".
     */
    public static String joinWithUri(String prefix, Uri uri) {
        return prefix + uri;
    }

    public static String joinWithFragment(String prefix, Fragment fragment, String suffix) {
        return prefix + fragment + suffix;
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static String concatThree(String first, String second, String third) {
        return first + second + third;
    }

    /**
     * The result is everything the builder already held plus the escaped command and the suffix,
     * not just the new part. Escaping turns each quote into a sequence that closes the quoted
     * argument, adds an escaped quote and reopens it, so it's becomes it'\''s.
     */
    public static String appendShellEscaped(String command, StringBuilder builder, String suffix) {
        boolean unused = MediaUtils.isLoading;
        // escape single quotes so the text can sit inside a single-quoted shell argument
        command = command.replace("'", "'\\''");
        builder.append(command);
        builder.append(suffix);
        return builder.toString();
    }

    public static String joinWithThrowable(String prefix, Throwable throwable) {
        return prefix + throwable;
    }

    public static String appendTimestamp(StringBuilder builder) {
        // The suffix comes from MediaUtils and is appended after whatever the caller already put
        // in the builder.
        builder.append(MediaUtils.getTimestampSuffix());
        return builder.toString();
    }

    public static int lengthPlus(String text, int extra) {
        // String.valueOf makes a null text count as the four characters of "null", so
        // lengthPlus(null, 1) returns 5 instead of throwing.
        return String.valueOf(text).length() + extra;
    }

    public static String appendIntAndString(StringBuilder builder, int value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    public static String appendTwo(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    public static String appendThree(StringBuilder builder, String first, String second, String third) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        return builder.toString();
    }

    public static String appendFormatted(Locale locale, String format, Object[] args, StringBuilder builder, String suffix) {
        // The explicit locale controls separators, so "%.1f" with 1.5 gives "1,5" under
        // Locale.GERMANY; format and args that do not match throw IllegalFormatException.
        String formatted = String.format(locale, format, args);
        builder.append(formatted);
        builder.append(suffix);
        return builder.toString();
    }

    public static String appendParserPosition(XmlPullParser parser, StringBuilder builder, String suffix) {
        builder.append(parser.getPositionDescription());
        builder.append(suffix);
        return builder.toString();
    }

    public static StringBuilder newSizedBuilder(int size, String first, String second, String third, String fourth) {
        // size only sets the initial capacity: the builder grows past it, and a negative size
        // throws NegativeArraySizeException.
        return new StringBuilder(size).append(first).append(second).append(third).append(fourth);
    }

    public static StringBuilder newBuilder(String text) {
        return new StringBuilder().append(text);
    }

    public static StringBuilder newBuilderWithInt(String prefix, int value, String suffix) {
        return new StringBuilder().append(prefix).append(value).append(suffix);
    }

    public static StringBuilder newBuilderWithInts(String prefix, int firstValue, String middle, int secondValue, String suffix) {
        return new StringBuilder().append(prefix).append(firstValue).append(middle).append(secondValue).append(suffix);
    }

    public static StringBuilder newBuilderTwo(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }

    public static long multiplyAdd(long a, long b, long c, long d) {
        // The arithmetic is done in long and wraps silently on overflow; (2, 3, 4, 5) gives
        // 2*3*4+5 = 29.
        return a * b * c + d;
    }

    public static StringBuilder newBuilderThree(String first, String second, String third) {
        return new StringBuilder().append(first).append(second).append(third);
    }

    public static StringBuilder formatAndStart(Timber.Tree tree, String format, Object[] args, String suffix) {
        // The formatted message goes only to the Timber tree at debug level; the returned builder
        // starts with the suffix alone and holds none of the logged text.
        tree.d(format, args);
        return new StringBuilder().append(suffix);
    }

    public static void setAudioUsage(int usage, int contentType, MediaPlayer player) {
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(usage)
                .setContentType(contentType)
                .build();
        // MediaPlayer applies audio attributes only if they are set before prepare() or
        // prepareAsync(), so callers should invoke this before preparing.
        player.setAudioAttributes(attributes);
    }

    public static void appendSumAndShow(int firstValue, int secondValue, StringBuilder builder, TextView textView) {
        // The int sum can wrap on overflow; a builder holding "Total: " with 2 and 3 shows "Total:
        // 5".
        int sum = firstValue + secondValue;
        builder.append(sum);
        textView.setText(builder.toString());
    }

    public static void logWarning(int length, String head, int value, String tag) {
        // length is only the initial capacity and does not cut the message short.
        StringBuilder sb = new StringBuilder(length);
        sb.append(head);
        sb.append(value);
        Log.w(tag, sb.toString());
    }

    public static void postConcatenated(int value, String suffix, AdDialogHolder holder) {
        // The int is converted in decimal before the suffix, so 3 and " items" give "3 items".
        String message = value + suffix;
        holder.setMessage(message);
    }

    public static float scaleAndOffset(float value, float offset, float scale, float base) {
        // The offset is subtracted before scaling, so value 5, offset 1, scale 2 and base 10 give
        // (5-1)*2+10 = 18.
        return (value - offset) * scale + base;
    }

    public static void appendDoubleWaveTime(long time, StringBuilder builder, String suffix) {
        // Nothing is returned, so the caller reads the result from the builder it passed in.
        builder.append(MediaUtils.formatTime(time));
        builder.append(suffix);
    }

    public static int randomInt(int bound) {
        // A new Random is created on every call. The result lies in [0, bound), and a bound of
        // zero or less throws IllegalArgumentException.
        return new Random().nextInt(bound);
    }

    public static void appendSingleWaveTime(long time, StringBuilder builder, String suffix) {
        // Does exactly what appendDoubleWaveTime does: formatted time, then suffix, into the
        // caller's builder.
        builder.append(MediaUtils.formatTime(time));
        builder.append(suffix);
    }

    // configures the given paint and hands back a fresh one for the caller's next use
    public static Paint configurePaint(View view, int colorRes, Paint paint, float strokeWidth, boolean antiAlias) {
        // The color resource is resolved through the view's resources, and an unknown id throws
        // Resources.NotFoundException.
        int color = view.getResources().getColor(colorRes);
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(antiAlias);
        // The returned Paint has default settings; the color, stroke width and anti-aliasing stay
        // on the paint that was passed in.
        return new Paint();
    }

    public static void setTextFromAdapter(AutoCompleteTextView view, int position, boolean filter) {
        // The adapter item's toString becomes the text, and a position outside the adapter's range
        // fails in the adapter.
        String text = view.getAdapter().getItem(position).toString();
        // Passing false sets the text without running the dropdown filter.
        view.setText(text, filter);
    }

    public static View setProgressAndFind(int addend, int textViewId, SeekBar seekBar, View parent, int id) {
        // Progress is the sum of the two ints, and SeekBar clamps it to its own range. The lookup
        // returns null when the parent holds no view with that id.
        seekBar.setProgress(addend + textViewId);
        return parent.findViewById(id);
    }

    public static View inflateLayout(ViewGroup parent, int layout, ViewGroup anchor, boolean attachToRoot) {
        // The inflater uses the parent's context and theme. With attachToRoot true the view is
        // added to anchor and anchor is returned, not the inflated view.
        return LayoutInflater.from(parent.getContext()).inflate(layout, anchor, attachToRoot);
    }

    public static long parseLongText(EditText editText) {
        // Long.parseLong accepts a leading sign such as "-5" but throws NumberFormatException on
        // empty text, spaces or characters such as "12a".
        return Long.parseLong(editText.getText().toString());
    }

    public static View inflateEffectView(Activity activity, int layout, ViewGroup anchor, AlertDialog.Builder builder) {
        LayoutInflater inflater = activity.getLayoutInflater();
        // The two-argument inflate attaches to a non-null anchor and then returns the anchor. With
        // a null anchor it returns the inflated root, and that view is what the dialog builder
        // receives.
        View view = inflater.inflate(layout, anchor);
        builder.setView(view);
        return view;
    }

    public static void startActivityWithExtra(MainActivity activity, Class<?> activityClass, String key, int value) {
        Intent intent = new Intent(activity, activityClass);
        intent.putExtra(key, value);
        // The int extra is stored under key, and the launch is done by the activity's own
        // launchIntent method.
        activity.launchIntent(intent);
    }

    public static View inflateDialogView(Fragment dialog, int layout, ViewGroup anchor, AlertDialog.Builder builder) {
        // getActivity returns null while the fragment is not attached to an activity, so this line
        // needs an attached fragment.
        View view = dialog.getActivity().getLayoutInflater().inflate(layout, anchor);
        builder.setView(view);
        return view;
    }

    public static void setPaintColor(View view, int colorRes, Paint paint) {
        int color = view.getResources().getColor(colorRes);
        paint.setColor(color);
    }

    public static Integer putAndReturn(int value, HashMap<Integer, Integer> map, Integer key, int returnValue) {
        // Any earlier value for the key is replaced, and a null key is allowed by HashMap. The
        // return value comes from returnValue, not from the map.
        map.put(key, value);
        return returnValue;
    }

    public static void setButtonColor(Context activity, int colorRes, Button button) {
        int color = activity.getResources().getColor(colorRes);
        // A plain background color replaces the button's current background drawable.
        button.setBackgroundColor(color);
    }

    public static void showToast(Context activity, int toastMsg, Context context, int duration) {
        // The message is resolved through the first context, but the toast is created with the
        // second.
        Toast.makeText(context, activity.getString(toastMsg), duration)
                .show();
    }

    public static String formatSumWith(int first, int second, String suffix) {
        // The int sum becomes a decimal name, so 3 and 4 give "7" before MediaUtils turns it into
        // a path.
        String name = String.valueOf(first + second);
        return MediaUtils.getTempOutputPath(name, suffix);
    }

    public static void appendSongPathAndShare(Song song, StringBuilder builder, String first, String second) {
        builder.append(song.getPath());
        builder.append(first);
        builder.append(second);
        String path = builder.toString();
        // The built path text is passed only to MediaUtils.logException.
        MediaUtils.logException(path);
    }

    public static String appendSumAndDefault(int first, int second, StringBuilder builder) {
        // The sum is appended as an int, so 1 and 2 add "3" ahead of the timestamp suffix.
        builder.append(first + second);
        builder.append(MediaUtils.getTimestampSuffix());
        return builder.toString();
    }

    public static void showSingleWaveToast(Context activity, int message, Context context, int duration) {
        Toast.makeText(context, activity.getString(message), duration)
                .show();
    }

    public static String appendSumAndUtil(int first, int second, StringBuilder builder) {
        // The same as appendSumAndDefault, except the trailing text comes from
        // MediaUtils.getRandomSuffix.
        builder.append(first + second);
        builder.append(MediaUtils.getRandomSuffix());
        return builder.toString();
    }

    public static void setTimelyChar(String text, int index, int adjust, TimelyView timely) {
        // charAt throws StringIndexOutOfBoundsException outside 0..length-1. The char is promoted
        // to int before the addition, so '5' (53) with adjust -48 gives 5.
        char ch = text.charAt(index);
        MediaUtils.animateToValue(timely, ch + adjust);
    }

    public static int getDimensionOrDefault(Context context, int dimenResId, TypedArray typedArray, int index) {
        // The resource dimension is looked up first so it can serve as the fallback when the typed
        // array has no value at index.
        int defaultValue = context.getResources().getDimensionPixelSize(dimenResId);
        return typedArray.getDimensionPixelSize(index, defaultValue);
    }

    public static void logDebug(String first, int second, String tag) {
        // The int is written in decimal, so "count=" and 3 log "count=3".
        String msg = first + second;
        Log.d(tag, msg);
    }

    public static String newBuilderToString(int length, String prefix, int value) {
        StringBuilder builder = new StringBuilder(length);
        builder.append(prefix);
        builder.append(value);
        return builder.toString();
    }

    public static void appendEscapedAndShow(String text, StringBuilder builder, String suffix, Context activity) {
        boolean unused = MediaUtils.isLoading;
        // escape single quotes so the text can sit inside a single-quoted shell argument
        text = text.replace("'", "'\\''");
        // The escaped text is appended to what the builder already holds, and the whole contents
        // then go to MediaUtils.writeLog with the context.
        builder.append(text);
        builder.append(suffix);
        text = builder.toString();
        MediaUtils.writeLog(text, activity);
    }

    public static String buildStringWithCapacity(int length, String first, int second, String third, int fourth) {
        // Arguments are appended in order, so ("w=", 3, " h=", 4) gives "w=3 h=4".
        StringBuilder builder = new StringBuilder(length);
        builder.append(first);
        builder.append(second);
        builder.append(third);
        builder.append(fourth);
        return builder.toString();
    }

    public static void reportError(String first, Throwable err) {
        // A Throwable adds its toString, which is the class name followed by its message when
        // there is one.
        String msg = first + err;
        MediaUtils.logException(msg);
    }

    public static String appendResourceString(Context context, int resId, StringBuilder builder) {
        // getString throws Resources.NotFoundException for an unknown id.
        String value = context.getString(resId);
        builder.append(value);
        return builder.toString();
    }

    public static long durationRatio(Song song, long base, long unit) {
        long duration = song.getDuration();
        // The integer divisions run left to right and truncate, so 125000 / 1000 / 60 gives 2. A
        // base or unit of zero throws ArithmeticException.
        return duration / base / unit;
    }

    public static String formatEditText(EditText editText, String prefix, String suffix) {
        String text = String.valueOf(editText.getText());
        return MediaUtils.getOutputFilePath(text, prefix, suffix);
    }

    public static void reportTwoErrors(String first, Throwable err1, String second, Throwable err2) {
        // The parts are joined in the order first, err1, second, err2.
        String msg = first + err1 + second + err2;
        MediaUtils.logException(msg);
    }

    public static String appendTrimmedText(EditText editText, StringBuilder builder) {
        // The cast selects append(Object), which copies the Editable through its toString. trim
        // also strips leading whitespace from text that was already in the builder, yet the
        // builder itself stays untrimmed.
        builder.append((Object) editText.getText());
        return builder.toString().trim();
    }

    public static void appendAndSetText(StringBuilder builder, int value, TextView target) {
        // The full builder contents are shown, not only the appended number.
        builder.append(value);
        String result = builder.toString();
        target.setText(result);
    }

    public static void appendWithLong(StringBuilder builder, String first, long second, String third) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
    }

    public static String appendFilesPath(Context activity, StringBuilder builder, String suffix) {
        // getFilesDir is the app's private internal storage directory.
        File file = activity.getFilesDir();
        String absPath = file.getAbsolutePath();
        builder.append(absPath);
        builder.append(suffix);
        return builder.toString();
    }

    public static void appendFour(StringBuilder builder, String first, String second, String third, String fourth) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        builder.append(fourth);
    }

    public static String appendTitle(Song song, StringBuilder builder) {
        String title = song.getTitle();
        // The title goes through MediaUtils.getSafeFileName before it is appended.
        String safeName = MediaUtils.getSafeFileName(title);
        builder.append(safeName);
        return builder.toString();
    }

    public static void addThree(ArrayList<String> list, String first, String second, String third) {
        // ArrayList keeps this order and accepts duplicates and nulls.
        list.add(first);
        list.add(second);
        list.add(third);
    }

    public static String appendSongPath(Song song, StringBuilder builder, String first, String second) {
        builder.append(song.getPath());
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    public static void addFour(ArrayList<String> list, String first, String second, String third, String fourth) {
        list.add(first);
        list.add(second);
        list.add(third);
        list.add(fourth);
    }

    public static String concatInt(String prefix, int value) {
        return prefix + value;
    }

    public static boolean isTextEqual(EditText fileEditText, String expected) {
        String text = fileEditText.getText().toString();
        String trimmedText = text.trim();
        // The comparison is case-sensitive, runs after trimming, and returns false when expected
        // is null.
        return trimmedText.equals(expected);
    }

    public static int pixelsOffset(View view, float dp, int offset) {
        Context context = view.getContext();
        // The dp value is converted with the view's context, and offset is then added in pixels.
        int px = MediaUtils.dpToPx(dp, context);
        return px + offset;
    }

    public static Intent newTypedIntent(String action, String type) {
        // setType returns the same Intent, so it can be returned directly.
        return new Intent(action).setType(type);
    }

    public static String joinWithInt(String prefix, int value, String suffix) {
        return prefix + value + suffix;
    }

    // sets anti-aliasing on the given paint and hands back a fresh one
    public static Paint setAntiAliasNew(Paint paint, boolean antialiased) {
        paint.setAntiAlias(antialiased);
        return new Paint();
    }

    public static String joinTwoInts(String first, int firstValue, String second, int secondValue) {
        // Values are joined in order, so ("x", 1, "y", 2) gives "x1y2".
        return first + firstValue + second + secondValue;
    }
}
