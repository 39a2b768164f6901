/*
 * Plays the phone's system around the app on Robolectric: pump idles the main looper, then takes
 * started activities, finished activities and service work until nothing changes, and events and
 * reportFiles print toasts, notifications, windows and media-folder changes. Unlike Android, every
 * activity of the app sits on one back stack, and the user's part is fixed: permissions are
 * granted, and outside apps answer only through pick, say or back.
 */
package host;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ThreadPoolExecutor;

import static org.robolectric.Shadows.shadowOf;

/**
 * Host part of the start command (no Android class stands behind it): what the phone's system does
 * while the app runs. Activities the app starts are created and shown, a finished one's result goes
 * back to its starter; services the app starts or binds are created and given their commands and binds (Services);
 * runtime permissions are granted when asked for; requests to
 * other apps are printed, and picking requests wait for the `pick` step. It prints each screen
 * change, dialog, toast, notification, outside intent and file written under the media folder.
 */
final class Host {

    /** An activity on the back stack. */
    static final class Screen {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final Screen starter;
        final int requestCode;

        Screen(ActivityController<? extends Activity> controller, Intent intent, Screen starter, int requestCode) {
            this.controller = controller;
            this.intent = intent;
            this.starter = starter;
            this.requestCode = requestCode;
        }

        Activity activity() {
            return controller.get();
        }
    }

    /** A request to another app that waits for an answer (pick, speech). */
    static final class Pending {
        final Intent intent;
        final Intent shown;
        final Screen starter;
        final int requestCode;

        Pending(Intent intent, Intent shown, Screen starter, int requestCode) {
            this.intent = intent;
            this.shown = shown;
            this.starter = starter;
            this.requestCode = requestCode;
        }
    }

    private static final Set<String> RUNTIME_PERMISSIONS = new HashSet<>(Arrays.asList(
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS, Manifest.permission.GET_ACCOUNTS, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CALL_PHONE, Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.POST_NOTIFICATIONS,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR, Manifest.permission.BODY_SENSORS,
            Manifest.permission.READ_SMS, Manifest.permission.SEND_SMS, Manifest.permission.READ_CALL_LOG));

    private static final String REQUEST_PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";
    private static final String EXTRA_PERMISSION_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
    private static final String EXTRA_PERMISSION_RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS";

    final Application app;
    final File media;
    final PrintStream log;
    final List<Screen> stack = new ArrayList<>();
    Pending pending;
    private final Set<View> windows = java.util.Collections.newSetFromMap(new IdentityHashMap<>());
    private final Map<View, String> windowText = new IdentityHashMap<>();
    private final Map<String, Notification> notifications = new HashMap<>();
    private final Map<String, String> files = new TreeMap<>();
    private static final Set<Thread> baseline = new HashSet<>();
    private static final List<Throwable> crashes = new ArrayList<>();
    private int toasts;
    private boolean closed;

    Host(Application app, File media, PrintStream log) {
        this.app = app;
        this.media = media;
        this.log = log;
        snapshotFiles(false);
        grantInstallPermissions();
        installCamera();
        Services.install(app, this);
        IntentFilter scan = new IntentFilter(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scan.addDataScheme("file");
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getData() != null && intent.getData().getPath() != null && MediaStoreProvider.get() != null) {
                    MediaStoreProvider.get().scan(new File(intent.getData().getPath()));
                }
            }
        }, scan, Context.RECEIVER_EXPORTED);
    }

    /** The threads there are before the app starts: not the app's. */
    static void baseline() {
        baseline.addAll(Thread.getAllStackTraces().keySet());
    }

    /** An exception no thread of the app caught: the app has crashed. */
    static void crash(Throwable t) {
        synchronized (crashes) {
            crashes.add(t);
        }
    }

    void print(String line) {
        log.println(line);
        log.flush();
    }

    // ---------------------------------------------------------------- permissions

    private void grantInstallPermissions() {
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions == null) return;
            for (String p : info.requestedPermissions) {
                // Any requested permission outside RUNTIME_PERMISSIONS is granted at start, unlike
                // Android, which grants only normal ones at install. Signature permissions need a
                // matching signature there, and dangerous permissions missing from that set, such
                // as ACTIVITY_RECOGNITION, still wait for the user's grant.
                if (!RUNTIME_PERMISSIONS.contains(p)) shadowOf(app).grantPermissions(p);
            }
        } catch (PackageManager.NameNotFoundException ignored) {
            // no permissions declared
        }
    }

    /**
     * The phone has a camera and a camera app, which takes a photo or video capture request (the
     * `pick` step answers it with a file).
     */
    private void installCamera() {
        // The phone always reports a camera, and a capture intent always resolves to an activity
        // here. On Android, a device without a camera or camera app would leave both absent.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        for (String action : new String[]{MediaStore.ACTION_IMAGE_CAPTURE, MediaStore.ACTION_VIDEO_CAPTURE}) {
            ResolveInfo camera = new ResolveInfo();
            camera.activityInfo = new ActivityInfo();
            camera.activityInfo.packageName = "host.camera";
            camera.activityInfo.name = "host.camera.Capture";
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(action), camera);
        }
    }

    /** A runtime permission request (an activity result on this Android): the user grants all. */
    private boolean grant(Intent intent, int requestCode) {
        String[] names = intent.getStringArrayExtra(EXTRA_PERMISSION_NAMES);
        Screen starter = top();
        if (names == null || starter == null) return false;
        // Every requested name is granted and reported as PERMISSION_GRANTED at once, with no
        // dialog and no pause of the starter. On Android the user may deny, and the starter is
        // paused behind the system's dialog.
        shadowOf(app).grantPermissions(names);
        int[] results = new int[names.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        print("permission granted: " + String.join(", ", names));
        Intent data = new Intent().putExtra(EXTRA_PERMISSION_NAMES, names).putExtra(EXTRA_PERMISSION_RESULTS, results);
        shadowOf(starter.activity()).receiveResult(intent, Activity.RESULT_OK, data);
        return true;
    }

    // ---------------------------------------------------------------- activities

    Screen top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    /** Starts the first activity as the launcher does. */
    void launch(Class<? extends Activity> cls) {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(new ComponentName(app, cls)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // -Dextras=KEY=VALUE;KEY=VALUE: extras for an activity started by name (true/false as a
        // boolean, a whole number as an int, else a string)
        for (String pair : System.getProperty("extras", "").split(";")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            String key = pair.substring(0, eq), value = pair.substring(eq + 1);
            if (value.equals("true") || value.equals("false")) intent.putExtra(key, Boolean.parseBoolean(value));
            else if (value.matches("-?\\d{1,9}")) intent.putExtra(key, Integer.parseInt(value));
            else intent.putExtra(key, value);
        }
        // -Ddata=URI|FILE: the activity is opened to view it (ACTION_VIEW), as another app opens a
        // file with it; a file of the media folder goes as its MediaStore uri, another file as a file uri
        String data = System.getProperty("data", "");
        if (!data.isEmpty()) {
            Uri uri = dataUri(data);
            String type = app.getContentResolver().getType(uri);
            intent.setAction(Intent.ACTION_VIEW).removeCategory(Intent.CATEGORY_LAUNCHER);
            intent.setDataAndType(uri, type != null ? type : MediaProbe.mimeOf(uri.getPath() == null ? "" : uri.getPath()));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        open(cls, intent, null, -1);
        pump();
    }

    private Uri dataUri(String data) {
        if (data.matches("[a-zA-Z][a-zA-Z0-9+.-]*:.*")) return Uri.parse(data);
        File f = new File(data);
        if (!f.isAbsolute()) f = new File(media, data).exists() ? new File(media, data) : new File(System.getProperty("user.dir"), data);
        if (!f.isFile()) throw new AssertionError("data: no such file " + f);
        Uri stored = null;
        if (MediaStoreProvider.get() != null && f.getAbsolutePath().startsWith(media.getAbsolutePath() + "/")) {
            stored = MediaStoreProvider.get().uriOf(f);
            if (stored == null) stored = MediaStoreProvider.get().scan(f);
        }
        return stored != null ? stored : Uri.fromFile(f);
    }

    private void open(Class<? extends Activity> cls, Intent intent, Screen starter, int requestCode) {
        Screen prev = top();
        if (prev != null) prev.controller.pause();
        print("screen: " + cls.getName() + " started" + (intent.getData() != null ? " data=" + intent.getData() : "") + extras(intent));
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
        Screen s = new Screen(c, intent, starter, requestCode);
        stack.add(s);
        c.setup();
        if (prev != null) prev.controller.saveInstanceState(new Bundle()).stop();
    }

    private boolean starts() {
        boolean acted = false;
        ShadowActivity.IntentForResult started;
        while ((started = shadowOf(app).getNextStartedActivityForResult()) != null) {
            acted = true;
            Intent intent = started.intent;
            ComponentName component = resolveActivity(intent);
            if (REQUEST_PERMISSIONS.equals(intent.getAction()) && grant(intent, started.requestCode)) {
                continue;
            }
            if (component != null && component.getPackageName().equals(app.getPackageName())) {
                startOwn(component, intent, started.requestCode);
            } else {
                outside(intent, started.requestCode);
            }
        }
        return acted;
    }

    private ComponentName resolveActivity(Intent intent) {
        if (intent.getComponent() != null) return intent.getComponent();
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, 0);
        for (ResolveInfo r : found) {
            if (r.activityInfo != null && r.activityInfo.packageName.equals(app.getPackageName())) {
                return new ComponentName(r.activityInfo.packageName, r.activityInfo.name);
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private void startOwn(ComponentName component, Intent intent, int requestCode) {
        Class<? extends Activity> cls;
        try {
            cls = (Class<? extends Activity>) Class.forName(component.getClassName(), true, app.getClassLoader());
        } catch (ClassNotFoundException e) {
            print("screen: " + component.getClassName() + " not found (ActivityNotFoundException on a phone)");
            return;
        }
        int launchMode = ActivityInfo.LAUNCH_MULTIPLE;
        try {
            launchMode = app.getPackageManager().getActivityInfo(component, 0).launchMode;
        } catch (PackageManager.NameNotFoundException ignored) {
            // not in the manifest: standard
        }
        int flags = intent.getFlags();
        Screen starter = top();
        // Only CLEAR_TASK together with NEW_TASK empties the stack. NEW_TASK alone and task
        // affinity open no separate task, since all screens share this one list, unlike Android's
        // tasks.
        if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 && (flags & Intent.FLAG_ACTIVITY_NEW_TASK) != 0) {
            while (!stack.isEmpty()) finish(stack.get(0), false);
            starter = null;
        }
        int existing = -1;
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).activity().getClass() == cls) {
                existing = i;
                break;
            }
        }
        boolean clearTop = (flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0
                || launchMode == ActivityInfo.LAUNCH_SINGLE_TASK || launchMode == ActivityInfo.LAUNCH_SINGLE_INSTANCE;
        // singleTask and singleInstance count as singleTop here, so a start of the class already
        // on top goes to onNewIntent. A singleInstance activity still opens over other screens of
        // the same stack, rather than alone in its own task as on Android.
        boolean singleTop = (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0 || launchMode != ActivityInfo.LAUNCH_MULTIPLE;
        if (existing >= 0 && clearTop) {
            while (stack.size() > existing + 1) finish(top(), false);
        }
        Screen t = top();
        if (t != null && t.activity().getClass() == cls && (singleTop || (existing >= 0 && clearTop))) {
            if (singleTop) {
                print("screen: " + cls.getName() + " new intent" + extras(intent));
                t.controller.pause().newIntent(intent).resume();
                return;
            }
            finish(t, false);
        }
        open(cls, intent, requestCode >= 0 ? starter : null, requestCode);
    }

    private boolean finishes() {
        boolean acted = false;
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (i >= stack.size()) continue;
            Screen s = stack.get(i);
            Activity a = s.activity();
            if (a.isFinishing() || a.isDestroyed()) {
                finish(s, true);
                acted = true;
            }
        }
        if (stack.isEmpty() && !closed && acted) {
            closed = true;
            print("app closed: no activity left");
        }
        return acted;
    }

    /** Takes an activity off the stack: pause, the one below comes back with the result, stop, destroy. */
    private void finish(Screen s, boolean report) {
        Activity a = s.activity();
        boolean wasTop = s == top();
        int code = shadowOf(a).getResultCode();
        Intent data = shadowOf(a).getResultIntent();
        stack.remove(s);
        if (!a.isDestroyed()) {
            if (wasTop) s.controller.pause();
            Screen below = top();
            if (wasTop && below != null) below.controller.restart();
            if (report) print("screen: " + a.getClass().getName() + " finished" + result(code, data));
            if (s.requestCode >= 0 && s.starter != null && stack.contains(s.starter)) {
                shadowOf(s.starter.activity()).receiveResult(s.intent, code, data);
            }
            if (wasTop && below != null) below.controller.resume().topActivityResumed(true);
            s.controller.stop().destroy();
        }
        removeWindowsOf(a);
    }

    private void removeWindowsOf(Activity a) {
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        for (View root : Windows.roots()) {
            if (Windows.activityOf(root) == a && root.isAttachedToWindow()) {
                try {
                    wm.removeViewImmediate(root);
                } catch (RuntimeException ignored) {
                    // already gone
                }
            }
        }
    }

    /** An intent to another app: printed; picking and speech wait for their answer. */
    private void outside(Intent intent, int requestCode) {
        Intent shown = intent;
        // No chooser is shown; the wrapped intent is handled as if the user had chosen its target
        // at once. Android would first list the apps that handle it.
        if (Intent.ACTION_CHOOSER.equals(intent.getAction())) {
            Parcelable inner = intent.getParcelableExtra(Intent.EXTRA_INTENT);
            if (inner instanceof Intent) shown = (Intent) inner;
        }
        print("outside: " + describe(shown) + (requestCode >= 0 ? " (for result " + requestCode + ")" : ""));
        String action = shown.getAction() == null ? "" : shown.getAction();
        switch (action) {
            case Settings.ACTION_MANAGE_WRITE_SETTINGS:
                // Opening these settings screens sets the op to allowed immediately, as if the
                // user turned the switch on. On Android nothing changes until the user acts on
                // that screen, and the app is only paused meanwhile.
                shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                        .setMode(AppOpsManager.OP_WRITE_SETTINGS, app.getApplicationInfo().uid, app.getPackageName(),
                                AppOpsManager.MODE_ALLOWED);
                print("  user allows: modify system settings");
                break;
            case Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION:
            case Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION:
                shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                        .setMode(AppOpsManager.OP_MANAGE_EXTERNAL_STORAGE, app.getApplicationInfo().uid,
                                app.getPackageName(), AppOpsManager.MODE_ALLOWED);
                print("  user allows: all files access");
                break;
            default:
                break;
        }
        if (requestCode < 0) return;
        Screen starter = top();
        if (starter == null) return;
        if (isPick(shown) || RecognizerIntent.ACTION_RECOGNIZE_SPEECH.equals(action)) {
            pending = new Pending(intent, shown, starter, requestCode);
            starter.controller.pause().stop();
            print("  waiting for " + (isPick(shown) ? "pick FILE" : "say TEXT") + " (or back)");
            String said = isPick(shown) ? null : HostSpeechRecognizer.take();
            if (said != null) answerSpeech(said);
            return;
        }
        // Any other request for a result is cancelled at once, and the starter is never paused. On
        // Android the other app would run and return its own answer, or startActivityForResult
        // would throw ActivityNotFoundException when no app handles the intent.
        shadowOf(starter.activity()).receiveResult(intent, Activity.RESULT_CANCELED, null);
        print("  returned: canceled");
    }

    static boolean isPick(Intent i) {
        String a = i.getAction() == null ? "" : i.getAction();
        return a.equals(Intent.ACTION_GET_CONTENT) || a.equals(Intent.ACTION_PICK) || a.equals(Intent.ACTION_OPEN_DOCUMENT)
                || a.equals(MediaStore.ACTION_PICK_IMAGES) || a.equals(MediaStore.ACTION_IMAGE_CAPTURE)
                || a.equals(MediaStore.ACTION_VIDEO_CAPTURE) || a.equals(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
    }

    /** Answers the pending picking request with a file. */
    void pick(File file) throws Exception {
        Pending p = pending;
        if (p == null || !isPick(p.shown)) throw new AssertionError("pick: no picking request is open");
        if (!file.isFile()) throw new AssertionError("pick: no such file " + file);
        Uri uri;
        Uri output = p.shown.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (output != null) {
            try (InputStream in = Files.newInputStream(file.toPath());
                 OutputStream out = app.getContentResolver().openOutputStream(output)) {
                byte[] buf = new byte[65536];
                int n;
                while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            }
            uri = output;
        } else {
            Uri stored = MediaStoreProvider.get() == null ? null : MediaStoreProvider.get().uriOf(file);
            if (stored == null && MediaStoreProvider.get() != null && file.getAbsolutePath().startsWith(media.getAbsolutePath() + "/")) {
                stored = MediaStoreProvider.get().scan(file);
            }
            uri = stored != null ? stored : Uri.fromFile(file);
        }
        // The picked file comes back with a read grant, whatever the request asked for. When
        // EXTRA_ALLOW_MULTIPLE is set, the clip data holds just this one uri.
        Intent data = new Intent().setData(uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (p.shown.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)) {
            data.setClipData(ClipData.newRawUri("", uri));
        }
        print("picked: " + uri + " (" + file + ")");
        answer(p, Activity.RESULT_OK, data);
    }

    /** The recogniser's answer, for a waiting speech request, else kept for the next one. */
    void say(String text) {
        if (pending != null && RecognizerIntent.ACTION_RECOGNIZE_SPEECH.equals(pending.shown.getAction())) answerSpeech(text);
        else HostSpeechRecognizer.hear(text);
    }

    private void answerSpeech(String said) {
        Intent data = new Intent();
        data.putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList(said)));
        // The recogniser's answer is a single result with confidence 1, and the text is exactly
        // what say or the queued text gave, with no recognition involved.
        data.putExtra(RecognizerIntent.EXTRA_CONFIDENCE_SCORES, new float[]{1f});
        print("heard: \"" + said + "\"");
        answer(pending, Activity.RESULT_OK, data);
    }

    /** Back while another app is open: it closes with no answer. */
    boolean backFromOutside() {
        if (pending == null) return false;
        print("returned: canceled");
        answer(pending, Activity.RESULT_CANCELED, null);
        return true;
    }

    private void answer(Pending p, int code, Intent data) {
        pending = null;
        if (!stack.contains(p.starter)) return;
        // The starter restarts and gets its result before it resumes, following Android's order of
        // onActivityResult before onResume. A starter that left the stack meanwhile gets nothing.
        p.starter.controller.restart();
        shadowOf(p.starter.activity()).receiveResult(p.intent, code, data);
        p.starter.controller.resume().topActivityResumed(true);
        pump();
    }

    // ---------------------------------------------------------------- running the app's time

    /** Runs the main looper and the system's answers until nothing more happens at this time. */
    void pump() {
        for (int round = 0; round < 500; round++) {
            ShadowLooper.idleMainLooper();
            boolean acted = Services.process() | starts() | finishes();
            events();
            // The loop stops after 500 rounds even if the app keeps starting or finishing
            // activities, so endless restarts cannot hang the run. Crashes recorded from any
            // thread are raised here, on the host's thread, rather than ending the process as on
            // Android.
            if (!acted && shadowOf(Looper.getMainLooper()).isIdle()) break;
        }
        checkCrashes();
    }

    /**
     * N seconds of the app's time, in 100 ms slices, each followed by the background work it
     * started; while an app thread sleeps in real time, a slice lasts its length in real time too.
     */
    void run(long millis, int busyLimitSeconds) throws InterruptedException {
        long done = 0;
        do {
            long began = System.currentTimeMillis();
            long slice = Math.min(100, millis - done);
            if (slice > 0) ShadowLooper.idleMainLooper(slice, java.util.concurrent.TimeUnit.MILLISECONDS);
            done += slice;
            pump();
            settle(busyLimitSeconds);
            // A slice is stretched to real time only while an app thread sleeps or waits in the
            // microphone. Otherwise 100 ms of the app's time passes as fast as the host can run
            // it.
            while (System.currentTimeMillis() - began < slice && sleeping()) {
                Thread.sleep(5);
                pump();
                settle(busyLimitSeconds);
            }
        } while (done < millis);
    }

    /** Waits (in real time) for background threads and child processes such as ffmpeg to go quiet. */
    void settle(int limitSeconds) throws InterruptedException {
        long deadline = System.currentTimeMillis() + limitSeconds * 1000L;
        int quiet = 0;
        while (quiet < 3) {
            List<String> busy = busy();
            if (busy.isEmpty()) {
                quiet++;
                Thread.sleep(2);
            } else {
                quiet = 0;
                if (System.currentTimeMillis() > deadline) {
                    print("host: still busy after " + limitSeconds + " s: " + busy);
                    return;
                }
                Thread.sleep(10);
            }
            pump();
        }
    }

    /** The app's threads that are working now (running, or a child process such as ffmpeg). */
    private List<String> busy() {
        List<String> out = new ArrayList<>();
        if (ProcessHandle.current().children().anyMatch(ProcessHandle::isAlive)) out.add("child process");
        if (((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() > 0) out.add("AsyncTask");
        for (Map.Entry<Thread, StackTraceElement[]> e : appThreads().entrySet()) {
            if (e.getKey().getState() == Thread.State.RUNNABLE && !inHost(e.getValue())) out.add(e.getKey().getName());
        }
        return out;
    }

    /**
     * True while an app thread sleeps in real time (Thread.sleep) or waits for the microphone:
     * then the app's time goes no faster than real time, as the app's System.currentTimeMillis does.
     */
    private boolean sleeping() {
        for (Map.Entry<Thread, StackTraceElement[]> e : appThreads().entrySet()) {
            StackTraceElement[] st = e.getValue();
            if (inHost(st)) return true;
            if (e.getKey().getState() == Thread.State.TIMED_WAITING && st.length > 0 && !inHost(st)) {
                for (int i = 0; i < Math.min(3, st.length); i++) {
                    if (st[i].getClassName().equals("java.lang.Thread") && st[i].getMethodName().startsWith("sleep")) return true;
                }
            }
        }
        return false;
    }

    private Map<Thread, StackTraceElement[]> appThreads() {
        Map<Thread, StackTraceElement[]> out = new HashMap<>();
        for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
            Thread t = e.getKey();
            // Threads that existed before baseline, the host's own thread and a few platform
            // rendering threads are not the app's. Busy and sleeping look only at the rest.
            if (baseline.contains(t) || t == Thread.currentThread() || !t.isAlive()) continue;
            String name = t.getName();
            if (name.startsWith("process reaper") || name.equals("RenderThread") || name.startsWith("hwuiTask")) continue;
            out.put(t, e.getValue());
        }
        return out;
    }

    /** A thread waiting inside the host's microphone for the app's clock. */
    private static boolean inHost(StackTraceElement[] st) {
        for (StackTraceElement f : st) if (f.getClassName().startsWith(Microphone.class.getName())) return true;
        return false;
    }

    private void checkCrashes() {
        synchronized (crashes) {
            if (crashes.isEmpty()) return;
            Throwable t = crashes.get(0);
            throw new AssertionError("the app crashed: " + t, t);
        }
    }

    // ---------------------------------------------------------------- events

    private void events() {
        List<Toast> shown = shadowOf(app).getShownToasts();
        while (toasts < shown.size()) {
            Toast t = shown.get(toasts++);
            print("toast: " + toastText(t));
        }
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Set<String> seen = new HashSet<>();
        for (StatusBarNotification sbn : shadowOf(nm).getActiveNotifications()) {
            String key = sbn.getTag() + ":" + sbn.getId();
            seen.add(key);
            if (notifications.get(key) != sbn.getNotification()) {
                notifications.put(key, sbn.getNotification());
                print("notification: " + notification(sbn.getNotification()) + " (id " + sbn.getId() + ")");
            }
        }
        notifications.keySet().retainAll(seen);
        Set<View> now = java.util.Collections.newSetFromMap(new IdentityHashMap<>());
        for (View root : Windows.roots()) {
            if (!root.isAttachedToWindow()) continue;
            now.add(root);
            if (windows.contains(root)) continue;
            windows.add(root);
            String kind = Windows.kind(root);
            if (kind.equals("activity")) continue;
            String text = Windows.summary(root);
            windowText.put(root, text);
            print(kind + " shown: " + text);
        }
        for (View gone : new ArrayList<>(windows)) {
            if (now.contains(gone)) continue;
            windows.remove(gone);
            String text = windowText.remove(gone);
            if (text != null) print(Windows.kind(gone) + " closed: " + text);
        }
    }

    private static String toastText(Toast t) {
        ShadowToast s = Shadow.extract(t);
        try {
            Field f = ShadowToast.class.getDeclaredField("text");
            f.setAccessible(true);
            Object text = f.get(s);
            if (text != null) return text.toString();
        } catch (ReflectiveOperationException ignored) {
            // a custom view
        }
        View v = t.getView();
        return v == null ? "" : Windows.summary(v);
    }

    private static String notification(Notification n) {
        Bundle e = n.extras;
        StringBuilder b = new StringBuilder();
        CharSequence title = e == null ? null : e.getCharSequence(Notification.EXTRA_TITLE);
        CharSequence text = e == null ? null : e.getCharSequence(Notification.EXTRA_TEXT);
        b.append('"').append(title == null ? "" : title).append('"');
        if (text != null) b.append(" \"").append(text).append('"');
        if (e != null && e.containsKey(Notification.EXTRA_PROGRESS_MAX) && e.getInt(Notification.EXTRA_PROGRESS_MAX) > 0) {
            b.append(" progress ").append(e.getInt(Notification.EXTRA_PROGRESS)).append('/').append(e.getInt(Notification.EXTRA_PROGRESS_MAX));
        }
        return b.toString();
    }

    /** Files written or removed under the media folder since the last look. */
    void reportFiles() {
        snapshotFiles(true);
    }

    private void snapshotFiles(boolean report) {
        Map<String, String> now = new TreeMap<>();
        walk(media, now);
        for (Map.Entry<String, String> e : now.entrySet()) {
            // Nothing is printed on the first snapshot, taken in the constructor, so files already
            // in the media folder count as the starting state. A file counts as written when its
            // size or modification time changes.
            if (!e.getValue().equals(files.get(e.getKey())) && report) {
                File f = new File(media, e.getKey());
                StringBuilder b = new StringBuilder("file written: " + e.getKey() + " (" + f.length() + " bytes");
                String mime = MediaProbe.mimeOf(f.getName());
                if (mime != null && (mime.startsWith("audio/") || mime.startsWith("video/"))) {
                    MediaProbe.Info info = MediaProbe.probe(f);
                    if (info != null && info.readable) {
                        b.append(String.format(Locale.ROOT, ", %.2f s", info.durationMs / 1000.0));
                        MediaProbe.Track a = info.audio();
                        if (a != null) b.append(", ").append(a.codec).append(' ').append(a.sampleRate).append(" Hz ").append(a.channels).append(" ch");
                    }
                }
                print(b.append(')').toString());
            }
        }
        if (report) {
            for (String old : files.keySet()) if (!now.containsKey(old)) print("file deleted: " + old);
        }
        files.clear();
        files.putAll(now);
    }

    private void walk(File dir, Map<String, String> into) {
        File[] list = dir.listFiles();
        if (list == null) return;
        for (File f : list) {
            if (f.isDirectory()) walk(f, into);
            else into.put(media.toPath().relativize(f.toPath()).toString(), f.length() + ":" + f.lastModified());
        }
    }

    // ---------------------------------------------------------------- describing intents

    static String describe(Intent i) {
        StringBuilder b = new StringBuilder();
        b.append(i.getAction() == null ? "(no action)" : i.getAction());
        if (i.getComponent() != null) b.append(" ").append(i.getComponent().flattenToShortString());
        if (i.getData() != null) b.append(" data=").append(i.getData());
        if (i.getType() != null) b.append(" type=").append(i.getType());
        if (i.getCategories() != null) b.append(" categories=").append(i.getCategories());
        b.append(extras(i));
        return b.toString();
    }

    static String extras(Intent i) {
        Bundle e = i.getExtras();
        if (e == null || e.isEmpty()) return "";
        StringBuilder b = new StringBuilder(" {");
        boolean first = true;
        for (String k : new java.util.TreeSet<>(e.keySet())) {
            if (!first) b.append(", ");
            first = false;
            Object v = e.get(k);
            String s = v instanceof Object[] ? Arrays.toString((Object[]) v) : v instanceof int[] ? Arrays.toString((int[]) v)
                    : v instanceof long[] ? Arrays.toString((long[]) v) : v instanceof float[] ? Arrays.toString((float[]) v)
                    : String.valueOf(v);
            b.append(k).append('=').append(Windows.oneLine(s));
        }
        return b.append('}').toString();
    }

    private static String result(int code, Intent data) {
        String c = code == Activity.RESULT_OK ? "OK" : code == Activity.RESULT_CANCELED ? "CANCELED" : String.valueOf(code);
        if (data == null) return code == Activity.RESULT_CANCELED ? "" : " result=" + c;
        return " result=" + c + " " + describe(data);
    }
}
