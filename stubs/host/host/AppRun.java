/*
 * Plays a list of scripted user steps against the app under Robolectric instead of checking
 * results. run() reads its folders and settings from system properties, copies its printing to the
 * console and run.log, and drops Robolectric's broadcast trace lines from stderr. setUpDevice must
 * come first, because the shadows, the MediaStore provider and the crash handler have to be in
 * place before the lazily created Application starts; only then is the first activity launched.
 * Each step line is split into a command and its rest and acted on the top window, then followed
 * by host.pump() and host.settle(busyLimit), which "wait" and "shot" skip. A failing step saves a
 * "failed" screenshot and rethrows.
 */
package host;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.res.XmlResourceParser;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsSeekBar;
import android.widget.AbsSpinner;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.navigation.NavigationBarView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (not a test; surefire leaves it out of `mvn test`): starts the app
 * under Robolectric from the manifest's launcher activity (or -Dactivity=CLASS), with the media
 * folder as the phone's external storage and MediaStore, and plays the user's steps from the steps
 * file; screenshots and view trees go to the output folder, and what the app does is printed
 * (also to OUT/run.log).
 *
 *   mvn -B test -Dtest=AppRun -Dsurefire.failIfNoSpecifiedTests=false -Dmedia=DIR -Dsteps=FILE -Dout=DIR
 *
 * Steps, one a line (# starts a comment):
 *   tap ID|"TEXT"   longtap ID|"TEXT"   type ID|"TEXT" TEXT   seek ID N   item ID N   menu "TEXT"
 *   drag ID FROM TO (list rows)   drag ID X,Y X,Y (fractions of the view)   notify "TITLE"   widget ID|"TEXT"
 *   pick FILE   mic FILE   say TEXT   back   wait N   shot NAME
 * (ID#N or "TEXT"#N: the match N, from 0, of that id or text)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h740dp-xhdpi", shadows = {HostContextImpl.class, HostMediaPlayer.class, HostMetadataRetriever.class,
        HostMediaExtractor.class, HostMediaScanner.class, HostTextToSpeech.class, HostSpeechRecognizer.class, HostAudioRecord.class,
        HostVideoView.class})
public class AppRun {

    private Host host;
    private File media;
    private File out;
    private File stepsDir;
    private int busyLimit;
    private List<Integer> widgets;

    @Test
    public void run() throws Exception {
        File base = new File(System.getProperty("user.dir"));
        media = dir(base, System.getProperty("media", "target/run/media"));
        out = dir(base, System.getProperty("out", "target/run/out"));
        String stepsName = System.getProperty("steps");
        List<String> steps = new ArrayList<>();
        if (stepsName == null || stepsName.isEmpty()) {
            steps.add("wait 3");
            steps.add("shot start");
            stepsDir = base;
        } else {
            File stepsFile = new File(stepsName).isAbsolute() ? new File(stepsName) : new File(base, stepsName);
            steps.addAll(Files.readAllLines(stepsFile.toPath(), StandardCharsets.UTF_8));
            stepsDir = stepsFile.getAbsoluteFile().getParentFile();
        }
        busyLimit = Integer.parseInt(System.getProperty("busyLimit", "120"));
        media.mkdirs();
        out.mkdirs();
        OutputStream logFile = new FileOutputStream(new File(out, "run.log"));
        PrintStream log = new PrintStream(new OutputStream() {
            @Override
            public void write(int b) throws java.io.IOException {
                System.out.write(b);
                logFile.write(b);
            }

            @Override
            public void write(byte[] b, int off, int len) throws java.io.IOException {
                System.out.write(b, off, len);
                logFile.write(b, off, len);
            }

            @Override
            public void flush() throws java.io.IOException {
                System.out.flush();
                logFile.flush();
            }
        }, true, "UTF-8");
        PrintStream err = System.err;
        System.setErr(new PrintStream(new OutputStream() {
            private final java.io.ByteArrayOutputStream line = new java.io.ByteArrayOutputStream();

            @Override
            public synchronized void write(int b) {
                line.write(b);
                if (b != '\n') return;
                String text = new String(line.toByteArray(), StandardCharsets.UTF_8);
                line.reset();
                // Robolectric's own trace of each broadcast it delivers
                if (!(text.startsWith("Intent = ") && text.contains("; Matching wrappers: "))) err.print(text);
            }
        }, true, "UTF-8"));
        try {
            setUpDevice(log);
            Class<? extends Activity> first = firstActivity();
            log.println("host: media " + media + ", out " + out);
            host.launch(first);
            host.reportFiles();
            int n = 0;
            for (String line : steps) {
                n++;
                String s = line.trim();
                if (s.isEmpty() || s.startsWith("#")) continue;
                host.print("> " + s);
                try {
                    step(s);
                } catch (AssertionError | RuntimeException e) {
                    host.print("step " + n + " failed: " + e.getMessage());
                    View top = Windows.top();
                    if (top != null) Windows.shot(top, out, "failed");
                    throw e;
                }
                host.reportFiles();
            }
        } finally {
            log.flush();
            logFile.close();
            System.setErr(err);
        }
    }

    private static File dir(File base, String name) {
        File f = new File(name);
        return (f.isAbsolute() ? f : new File(base, name)).getAbsoluteFile();
    }

    /**
     * The phone: storage, MediaStore, media framework, microphone, crashes; all before the app's
     * Application is created (it is created lazily, here), as a phone has them before the app starts.
     */
    private void setUpDevice(PrintStream log) {
        Host.baseline();
        ShadowEnvironment.setExternalStorageDirectory(media.toPath());
        ShadowEnvironment.setStorageDirectory(media.toPath());
        ShadowEnvironment.setExternalStoragePublicDirectory(media.toPath());
        ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // StatFs of the storage tells the media folder's real disk space (blocks of 4 KiB)
        org.robolectric.shadows.ShadowStatFs.registerStats(media, (int) Math.min(Integer.MAX_VALUE, media.getTotalSpace() / 4096),
                (int) Math.min(Integer.MAX_VALUE, media.getFreeSpace() / 4096), (int) Math.min(Integer.MAX_VALUE, media.getUsableSpace() / 4096));
        for (java.util.Map.Entry<String, String> e : MediaProbe.MIME.entrySet()) {
            shadowOf(android.webkit.MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping(e.getKey(), e.getValue());
        }
        HostFiles.install();
        HostMediaPlayer.install();
        MediaStoreProvider store = new MediaStoreProvider();
        store.onCreate();
        store.setRoot(media);
        ShadowContentResolver.registerProviderInternal("media", store);
        HostCodecs.install();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> {
            log.println("crash in thread " + t.getName() + ": " + e);
            e.printStackTrace(log);
            Host.crash(e);
        });
        android.app.Application app = RuntimeEnvironment.getApplication();
        ProviderInfo info = new ProviderInfo();
        info.authority = "media";
        info.name = MediaStoreProvider.class.getName();
        info.packageName = "com.android.providers.media";
        info.exported = true;
        store.attachInfo(app, info);
        HostSpeechRecognizer.install();
        HostTextToSpeech.install();
        host = new Host(app, media, log);
    }

    @SuppressWarnings("unchecked")
    private Class<? extends Activity> firstActivity() throws ClassNotFoundException {
        String name = System.getProperty("activity");
        if (name == null || name.isEmpty()) {
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
            if (found.isEmpty()) {
                throw new AssertionError("the manifest has no launcher activity: give one with -Dactivity=CLASS");
            }
            name = found.get(0).activityInfo.name;
        }
        return (Class<? extends Activity>) Class.forName(name, true, RuntimeEnvironment.getApplication().getClassLoader());
    }

    // ---------------------------------------------------------------- steps

    private void step(String line) throws Exception {
        String[] parts = line.split("\\s+", 2);
        String cmd = parts[0].toLowerCase();
        String rest = parts.length > 1 ? parts[1].trim() : "";
        switch (cmd) {
            case "tap":
                tap(target(rest), false);
                break;
            case "longtap":
                tap(target(rest), true);
                break;
            case "type": {
                String[] tr = splitTarget(rest);
                type(target(tr[0]), Windows.unquote(tr[1]));
                break;
            }
            case "seek": {
                String[] tr = splitTarget(rest);
                seek(target(tr[0]), Integer.parseInt(tr[1].trim()));
                break;
            }
            case "item": {
                String[] tr = splitTarget(rest);
                item(target(tr[0]), Integer.parseInt(tr[1].trim()));
                break;
            }
            case "drag": {
                String[] tr = splitTarget(rest);
                String[] at = tr[1].trim().split("\\s+");
                if (at.length != 2) throw new AssertionError("drag: give ID FROM TO or ID X,Y X,Y: " + line);
                if (at[0].contains(",")) drag(target(tr[0]), point(at[0]), point(at[1]));
                else drag(target(tr[0]), Integer.parseInt(at[0]), Integer.parseInt(at[1]));
                break;
            }
            case "menu":
                menu(Windows.unquote(rest));
                break;
            case "notify":
                notification(Windows.unquote(rest));
                break;
            case "widget":
                widget(rest);
                break;
            case "pick":
                host.pick(file(rest));
                break;
            case "mic":
                Microphone.hear(file(rest));
                host.print("microphone: " + file(rest));
                break;
            case "say":
                host.say(Windows.unquote(rest));
                break;
            case "back":
                back();
                break;
            case "wait":
                host.run(Math.round(Double.parseDouble(rest) * 1000), busyLimit);
                return;
            case "shot": {
                View top = Windows.top();
                if (top == null) throw new AssertionError("shot: no window is shown");
                Windows.shot(top, out, rest);
                host.print("shot: " + new File(out, rest + ".png") + " (" + Windows.kind(top) + " " + Windows.ownerName(top) + ")");
                return;
            }
            default:
                throw new AssertionError("unknown step: " + line);
        }
        host.pump();
        host.settle(busyLimit);
    }

    /** Splits "TARGET REST" where TARGET is an id or a quoted text. */
    private static String[] splitTarget(String s) {
        s = s.trim();
        int end;
        if (s.startsWith("\"")) {
            end = s.indexOf('"', 1) + 1;
            if (end == 0) throw new AssertionError("unclosed quote: " + s);
            while (end < s.length() && s.charAt(end) != ' ') end++;
        } else {
            end = s.indexOf(' ');
            if (end < 0) end = s.length();
        }
        return new String[]{s.substring(0, end), s.substring(end).trim()};
    }

    private File file(String name) {
        String n = Windows.unquote(name);
        File f = new File(n);
        if (f.isAbsolute()) return f;
        File inMedia = new File(media, n);
        if (inMedia.exists()) return inMedia;
        File nearSteps = new File(stepsDir, n);
        return nearSteps.exists() ? nearSteps.getAbsoluteFile() : inMedia;
    }

    private View topWindow() {
        if (host.pending != null) {
            throw new AssertionError("another app is open for " + Host.describe(host.pending.shown)
                    + ": answer it with pick FILE / say TEXT, or back");
        }
        View top = Windows.top();
        if (top == null) throw new AssertionError("no window is shown");
        return top;
    }

    private View target(String t) {
        View top = topWindow();
        View v = Windows.find(top, t);
        if (v == null) {
            throw new AssertionError("no view " + t + " in the top " + Windows.kind(top) + " (" + Windows.ownerName(top) + ")");
        }
        return v;
    }

    private void tap(View v, boolean longPress) {
        host.print("  on " + Windows.describe(v));
        if (!v.isEnabled()) throw new AssertionError("the view is disabled");
        for (View x = v; x != null; x = x.getParent() instanceof View ? (View) x.getParent() : null) {
            ViewParent parent = x.getParent();
            if (!longPress && (x.isClickable() || x.hasOnClickListeners())) {
                x.performClick();
                return;
            }
            if (longPress && x.isLongClickable()) {
                x.performLongClick();
                return;
            }
            if (parent instanceof AdapterView && !(parent instanceof AbsSpinner)) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(x);
                long id = list.getAdapter() == null ? position : list.getAdapter().getItemId(position);
                if (longPress) {
                    AdapterView.OnItemLongClickListener l = list.getOnItemLongClickListener();
                    if (l != null) l.onItemLongClick(list, x, position, id);
                } else {
                    list.performItemClick(x, position, id);
                }
                return;
            }
        }
        touch(v, longPress);
    }

    /** A touch on the view's middle, for views that listen to touches rather than clicks. */
    private void touch(View v, boolean longPress) {
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        if (longPress) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
    }

    /** "X,Y" as fractions of a view's width and height (0 to 1). */
    private static float[] point(String s) {
        String[] xy = s.split(",");
        if (xy.length != 2) throw new AssertionError("not a point X,Y: " + s);
        return new float[]{Float.parseFloat(xy[0]), Float.parseFloat(xy[1])};
    }

    /**
     * A finger put down on the view at one point and moved in steps to another, held still there
     * and lifted (so nothing flings); the points are fractions of the view's size.
     */
    private void drag(View v, float[] from, float[] to) {
        host.print("  on " + Windows.describe(v));
        if (!v.isEnabled()) throw new AssertionError("the view is disabled");
        float x0 = from[0] * v.getWidth(), y0 = from[1] * v.getHeight();
        float x1 = to[0] * v.getWidth(), y1 = to[1] * v.getHeight();
        long t = SystemClock.uptimeMillis();
        int steps = 10;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= steps; i++) {
            float f = i / (float) steps;
            float x = i == steps ? x1 : x0 + (x1 - x0) * f, y = i == steps ? y1 : y0 + (y1 - y0) * f;
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20L * i, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20L * steps + 100, MotionEvent.ACTION_MOVE, x1, y1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20L * steps + 200, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    private void type(View v, String text) {
        if (!(v instanceof EditText)) throw new AssertionError("type: not a text field: " + Windows.describe(v));
        host.print("  into " + Windows.describe(v));
        v.requestFocus();
        EditText e = (EditText) v;
        e.setText(text);
        e.setSelection(e.getText().length());
    }

    private void seek(View v, int value) throws Exception {
        if (!(v instanceof AbsSeekBar)) throw new AssertionError("seek: not a seek bar: " + Windows.describe(v));
        host.print("  on " + Windows.describe(v));
        AbsSeekBar bar = (AbsSeekBar) v;
        call(AbsSeekBar.class, bar, "onStartTrackingTouch");
        Method set = android.widget.ProgressBar.class.getDeclaredMethod("setProgressInternal", int.class, boolean.class, boolean.class);
        set.setAccessible(true);
        set.invoke(bar, value, true, false);
        call(AbsSeekBar.class, bar, "onStopTrackingTouch");
    }

    private static void call(Class<?> cls, Object on, String name) throws Exception {
        Method m = cls.getDeclaredMethod(name);
        m.setAccessible(true);
        m.invoke(on);
    }

    private void item(View v, int n) {
        host.print("  on " + Windows.describe(v));
        if (v instanceof AutoCompleteTextView) {
            // a dropdown: the item of its list, opened
            ((AutoCompleteTextView) v).showDropDown();
            host.pump();
            View list = null;
            for (View c : Windows.all(Windows.top())) if (c instanceof ListView && list == null) list = c;
            if (list == null) throw new AssertionError("item: the dropdown shows no list");
            v = list;
        }
        if (v instanceof AbsSpinner) {
            ((AbsSpinner) v).setSelection(n);
        } else if (v instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) v;
            if (list.getAdapter() == null || n >= list.getAdapter().getCount()) throw new AssertionError("item: no item " + n);
            list.setSelection(n);
            layout(list);
            View child = list.getChildAt(n - list.getFirstVisiblePosition());
            list.performItemClick(child, n, list.getAdapter().getItemId(n));
        } else if (v instanceof RecyclerView) {
            RecyclerView r = (RecyclerView) v;
            if (r.getAdapter() == null || n >= r.getAdapter().getItemCount()) throw new AssertionError("item: no item " + n);
            r.scrollToPosition(n);
            layout(r);
            RecyclerView.ViewHolder h = r.findViewHolderForAdapterPosition(n);
            if (h == null) throw new AssertionError("item: item " + n + " is not laid out");
            tap(h.itemView, false);
        } else if (v instanceof TabLayout) {
            TabLayout.Tab tab = ((TabLayout) v).getTabAt(n);
            if (tab == null) throw new AssertionError("item: no tab " + n);
            tab.select();
        } else if (v instanceof ViewPager) {
            ((ViewPager) v).setCurrentItem(n);
        } else if (v instanceof ViewPager2) {
            ((ViewPager2) v).setCurrentItem(n);
        } else if (v instanceof NavigationBarView) {
            Menu m = ((NavigationBarView) v).getMenu();
            ((NavigationBarView) v).setSelectedItemId(m.getItem(n).getItemId());
        } else if (v instanceof RadioGroup) {
            List<View> buttons = new ArrayList<>();
            for (View c : Windows.all(v)) if (c instanceof android.widget.RadioButton) buttons.add(c);
            if (n >= buttons.size()) throw new AssertionError("item: no radio button " + n);
            buttons.get(n).performClick();
        } else {
            throw new AssertionError("item: not a list, spinner, tab strip or pager: " + Windows.describe(v));
        }
    }

    private void layout(View v) {
        host.pump();
        v.measure(View.MeasureSpec.makeMeasureSpec(v.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(v.getHeight(), View.MeasureSpec.EXACTLY));
        v.layout(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
    }

    /**
     * A user's drag of row FROM of a list to the place of row TO, through the list's
     * ItemTouchHelper: ID is the list (a long press on the row starts the drag) or a view inside
     * its rows, such as a drag handle (a touch on it, in row FROM, starts the drag). The finger
     * moves in small steps to where row TO stands and is lifted there.
     */
    private void drag(View v, int from, int to) {
        RecyclerView list = null;
        for (View x = v; x != null; x = x.getParent() instanceof View ? (View) x.getParent() : null) {
            if (x instanceof RecyclerView) {
                list = (RecyclerView) x;
                break;
            }
        }
        if (list == null) throw new AssertionError("drag: not a list or in one: " + Windows.describe(v));
        int count = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
        if (from < 0 || to < 0 || from >= count || to >= count) throw new AssertionError("drag: the list has " + count + " rows");
        list.scrollToPosition(from);
        layout(list);
        RecyclerView.ViewHolder held = list.findViewHolderForAdapterPosition(from);
        RecyclerView.ViewHolder target = list.findViewHolderForAdapterPosition(to);
        if (held == null || target == null) throw new AssertionError("drag: rows " + from + " and " + to + " are not both on the screen");
        boolean longPress = v == list;
        View press = longPress ? held.itemView : held.itemView.findViewById(v.getId());
        if (press == null) throw new AssertionError("drag: row " + from + " has no " + Windows.idName(v));
        host.print("  on " + Windows.describe(press) + " of row " + from);
        int[] listAt = new int[2], pressAt = new int[2];
        list.getLocationInWindow(listAt);
        press.getLocationInWindow(pressAt);
        float x = pressAt[0] - listAt[0] + press.getWidth() / 2f, y = pressAt[1] - listAt[1] + press.getHeight() / 2f;
        // a quarter row past the place of row TO, as a finger goes: the row moves once it has passed
        float dx = target.itemView.getLeft() - held.itemView.getLeft(), dy = target.itemView.getTop() - held.itemView.getTop();
        dx += Math.signum(dx) * held.itemView.getWidth() / 4f;
        dy += Math.signum(dy) * held.itemView.getHeight() / 4f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        if (longPress) {
            ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 100, TimeUnit.MILLISECONDS);
        }
        int steps = 4 * Math.max(1, Math.round(Math.max(Math.abs(dx) / Math.max(1, held.itemView.getWidth()),
                Math.abs(dy) / Math.max(1, held.itemView.getHeight()))));
        for (int i = 1; i <= steps + 2; i++) {
            float f = Math.min(1f, i / (float) steps);
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x + dx * f, y + dy * f, 0));
            layout(list);
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        // the dropped row settles into its place (the drag's end reaches the list's callback then)
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        host.print("  dropped at row " + held.getAdapterPosition());
        if (held.getAdapterPosition() != to) throw new AssertionError("drag: the row stopped at " + held.getAdapterPosition());
    }

    /**
     * A tap on a posted notification's action with this title, else on the notification with this
     * title; its PendingIntent is sent as the system sends it.
     */
    private void notification(String title) throws Exception {
        NotificationManager nm = (NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<StatusBarNotification> shown = new ArrayList<>(Arrays.asList(shadowOf(nm).getActiveNotifications()));
        shown.sort((a, b) -> Long.compare(b.getPostTime(), a.getPostTime()));
        for (StatusBarNotification sbn : shown) {
            Notification.Action[] actions = sbn.getNotification().actions;
            if (actions == null) continue;
            for (Notification.Action a : actions) {
                if (a.title != null && a.title.toString().equals(title) && a.actionIntent != null) {
                    host.print("  action \"" + title + "\" of notification " + sbn.getId());
                    a.actionIntent.send();
                    return;
                }
            }
        }
        for (StatusBarNotification sbn : shown) {
            CharSequence t = sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE);
            if (t != null && t.toString().equals(title) && sbn.getNotification().contentIntent != null) {
                host.print("  notification " + sbn.getId());
                sbn.getNotification().contentIntent.send();
                return;
            }
        }
        throw new AssertionError("notify: no notification or action \"" + title + "\"");
    }

    /**
     * A tap on a view (ID or "TEXT", #N as in the top window) of the app's home-screen widgets;
     * the first `widget` step places one of each widget the manifest declares, as a user who has
     * put them on the home screen (each gets its update, as on a phone).
     */
    private void widget(String target) throws Exception {
        AppWidgetManager wm = AppWidgetManager.getInstance(host.app);
        if (widgets == null) {
            widgets = new ArrayList<>();
            Intent update = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(host.app.getPackageName());
            for (ResolveInfo r : host.app.getPackageManager().queryBroadcastReceivers(update, PackageManager.GET_META_DATA)) {
                int info = r.activityInfo.metaData == null ? 0 : r.activityInfo.metaData.getInt(AppWidgetManager.META_DATA_APPWIDGET_PROVIDER);
                int layout = 0;
                try (XmlResourceParser p = host.app.getResources().getXml(info)) {
                    while (p.next() != XmlPullParser.END_DOCUMENT) {
                        if (p.getEventType() == XmlPullParser.START_TAG && p.getName().equals("appwidget-provider")) {
                            layout = p.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "initialLayout", 0);
                        }
                    }
                }
                @SuppressWarnings("unchecked")
                Class<? extends AppWidgetProvider> cls = (Class<? extends AppWidgetProvider>)
                        Class.forName(r.activityInfo.name, true, host.app.getClassLoader());
                int id = shadowOf(wm).createWidget(cls, layout);
                widgets.add(id);
                host.print("widget placed: " + cls.getName() + " (id " + id + ")");
                host.pump();
            }
        }
        for (int id : widgets) {
            View root = shadowOf(wm).getViewFor(id);
            View v = root == null ? null : Windows.find(root, target, false);
            if (v != null) {
                host.print("  widget " + id);
                tap(v, false);
                return;
            }
        }
        throw new AssertionError("widget: no view " + target + " in the app's widgets");
    }

    /** An item of the shown popup / overflow menu, else of the activity's options menu. */
    private void menu(String text) {
        View top = topWindow();
        if (!Windows.kind(top).equals("activity")) {
            View v = Windows.find(top, "\"" + text + "\"");
            if (v != null) {
                tap(v, false);
                return;
            }
        }
        Activity a = Windows.activityOf(top);
        if (a == null) throw new AssertionError("menu: no activity under the top window");
        for (View v : Windows.all(a.getWindow().getDecorView())) {
            Menu m = null;
            if (v instanceof androidx.appcompat.widget.Toolbar) m = ((androidx.appcompat.widget.Toolbar) v).getMenu();
            else if (v instanceof android.widget.Toolbar) m = ((android.widget.Toolbar) v).getMenu();
            MenuItem item = m == null ? null : find(m, text);
            if (item != null) {
                host.print("  item " + item.getTitle());
                if (!item.isEnabled()) throw new AssertionError("menu: the item is disabled");
                m.performIdentifierAction(item.getItemId(), 0);
                return;
            }
        }
        Menu options = shadowOf(a).getOptionsMenu();
        MenuItem item = options == null ? null : find(options, text);
        if (item == null) throw new AssertionError("menu: no item \"" + text + "\"");
        host.print("  item " + item.getTitle());
        a.onMenuItemSelected(android.view.Window.FEATURE_OPTIONS_PANEL, item);
    }

    private static MenuItem find(Menu m, String text) {
        for (int i = 0; i < m.size(); i++) {
            MenuItem item = m.getItem(i);
            if (item.getTitle() != null && item.getTitle().toString().equals(text) && item.isVisible()) return item;
            if (item.hasSubMenu()) {
                MenuItem inner = find(item.getSubMenu(), text);
                if (inner != null) return inner;
            }
        }
        return null;
    }

    /** The back key, on the top window. */
    private void back() {
        if (host.backFromOutside()) return;
        View top = topWindow();
        host.print("  on the " + Windows.kind(top) + " " + Windows.ownerName(top));
        long t = SystemClock.uptimeMillis();
        boolean down = top.dispatchKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
        boolean up = top.dispatchKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
        if (!down && !up) {
            Object owner = Windows.owner(top);
            if (owner instanceof Activity) ((Activity) owner).onBackPressed();
            else if (owner instanceof Dialog) ((Dialog) owner).onBackPressed();
        }
    }
}
