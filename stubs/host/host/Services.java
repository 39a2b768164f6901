/*
 * Serves only services of the app's own package whose class loads, queuing each request until
 * process runs it on the main thread; for an intent aimed at another package, start and stop give
 * null and bind gives false, where Android would start or bind that other app's service.
 */
package host;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;

import static org.robolectric.Shadows.shadowOf;

/**
 * Host part of the start command (no Android class stands behind it): the system's side of the
 * app's services. Requests come from any thread (HostContextImpl) and are carried out on the main
 * thread when the host pumps: one instance per service, onCreate, onStartCommand for each start,
 * onBind once and onServiceConnected for each binding, onUnbind / onDestroy when the service is
 * neither started nor bound; ActivityManager.getRunningServices lists the running ones with the
 * process the manifest gives them.
 */
final class Services {

    private static final class Request {
        final String kind;
        final Intent intent;
        final ServiceConnection conn;
        final Executor executor;

        Request(String kind, Intent intent, ServiceConnection conn, Executor executor) {
            this.kind = kind;
            this.intent = intent;
            this.conn = conn;
            this.executor = executor;
        }
    }

    private static final class Running {
        final ServiceController<? extends Service> controller;
        boolean started;
        int startId;
        IBinder binder;
        Intent bindIntent;
        boolean bound;
        final List<ServiceConnection> connections = new ArrayList<>();

        Running(ServiceController<? extends Service> controller) {
            this.controller = controller;
        }
    }

    private static final ConcurrentLinkedQueue<Request> requests = new ConcurrentLinkedQueue<>();
    private static final Map<ComponentName, Running> running = new LinkedHashMap<>();
    private static final Map<ServiceConnection, ComponentName> connections = new IdentityHashMap<>();
    private static Application app;
    private static Host host;

    private Services() {
    }

    static void install(Application application, Host h) {
        app = application;
        host = h;
    }

    private static ComponentName own(Intent intent) {
        if (app == null || intent == null) return null;
        ComponentName cn = intent.getComponent();
        if (cn == null) {
            ResolveInfo r = app.getPackageManager().resolveService(intent, 0);
            if (r != null && r.serviceInfo != null) cn = new ComponentName(r.serviceInfo.packageName, r.serviceInfo.name);
        }
        if (cn == null || !cn.getPackageName().equals(app.getPackageName())) return null;
        try {
            Class.forName(cn.getClassName(), false, app.getClassLoader());
        } catch (ClassNotFoundException e) {
            return null;
        }
        return cn;
    }

    static ComponentName start(Intent intent) {
        ComponentName cn = own(intent);
        if (cn != null) requests.add(new Request("start", new Intent(intent), null, null));
        return cn;
    }

    static Boolean stop(Intent intent) {
        ComponentName cn = own(intent);
        if (cn == null) return null;
        requests.add(new Request("stop", intent, null, null));
        synchronized (running) {
            return running.containsKey(cn);
        }
    }

    static boolean bind(Intent intent, ServiceConnection conn, Executor executor) {
        if (own(intent) == null || conn == null) return false;
        requests.add(new Request("bind", new Intent(intent), conn, executor));
        return true;
    }

    static boolean unbind(ServiceConnection conn) {
        synchronized (connections) {
            if (!connections.containsKey(conn) && requests.stream().noneMatch(r -> r.conn == conn)) return false;
        }
        requests.add(new Request("unbind", null, conn, null));
        return true;
    }

    /** Carries out the waiting requests and stopSelf calls; true when anything happened. */
    @SuppressWarnings("unchecked")
    static boolean process() {
        boolean acted = false;
        Request r;
        while ((r = requests.poll()) != null) {
            acted = true;
            if (r.kind.equals("unbind")) {
                ComponentName cn;
                synchronized (connections) {
                    cn = connections.remove(r.conn);
                }
                Running s = cn == null ? null : running.get(cn);
                if (s != null) {
                    s.connections.remove(r.conn);
                    if (s.connections.isEmpty()) {
                        s.controller.get().onUnbind(s.bindIntent);
                        s.bound = false;
                        if (!s.started) destroy(cn, "unbound");
                    }
                }
                continue;
            }
            ComponentName cn = own(r.intent);
            Running s = running.get(cn);
            if (r.kind.equals("stop")) {
                if (s != null) {
                    s.started = false;
                    if (s.connections.isEmpty()) destroy(cn, "stopped");
                }
                continue;
            }
            if (s == null) {
                Class<? extends Service> cls;
                try {
                    cls = (Class<? extends Service>) Class.forName(cn.getClassName(), true, app.getClassLoader());
                } catch (ClassNotFoundException e) {
                    continue;
                }
                host.print("service: " + cn.getClassName() + " created");
                s = new Running(Robolectric.buildService(cls, r.intent));
                synchronized (running) {
                    running.put(cn, s);
                }
                s.controller.create();
                list();
            }
            if (r.kind.equals("start")) {
                s.started = true;
                s.controller.withIntent(r.intent).startCommand(0, ++s.startId);
            } else {
                // onBind runs once per service whatever the intent, and onUnbind's return value is
                // ignored, so a later bind calls onBind again and onRebind is never called;
                // Android calls onBind once for each intent that differs by filterEquals, and
                // calls onRebind for later binds when onUnbind returned true.
                if (!s.bound) {
                    s.binder = s.controller.get().onBind(r.intent);
                    s.bindIntent = r.intent;
                    s.bound = true;
                }
                s.connections.add(r.conn);
                synchronized (connections) {
                    connections.put(r.conn, cn);
                }
                ServiceConnection conn = r.conn;
                IBinder binder = s.binder;
                ComponentName name = cn;
                Runnable connected = () -> conn.onServiceConnected(name, binder);
                if (r.executor != null) r.executor.execute(connected);
                else new Handler(Looper.getMainLooper()).post(connected);
            }
        }
        for (ComponentName cn : new ArrayList<>(running.keySet())) {
            Running s = running.get(cn);
            if (s.started && shadowOf(s.controller.get()).isStoppedBySelf()) {
                s.started = false;
                if (s.connections.isEmpty()) {
                    destroy(cn, "stopped itself");
                    acted = true;
                }
            }
        }
        return acted;
    }

    private static void destroy(ComponentName cn, String how) {
        Running s;
        synchronized (running) {
            s = running.remove(cn);
        }
        host.print("service: " + cn.getClassName() + " " + how);
        s.controller.destroy();
        list();
    }

    private static void list() {
        List<ActivityManager.RunningServiceInfo> list = new ArrayList<>();
        // Pids are made up, counting up from 20001 in the order the services were created, so two
        // services in one process get different pids; on Android they share their process's pid.
        int pid = 20000;
        for (ComponentName cn : running.keySet()) {
            ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
            info.service = cn;
            info.started = running.get(cn).started;
            info.pid = ++pid;
            info.uid = app.getApplicationInfo().uid;
            info.process = app.getPackageName();
            try {
                ServiceInfo si = app.getPackageManager().getServiceInfo(cn, 0);
                if (si.processName != null) info.process = si.processName;
            } catch (PackageManager.NameNotFoundException ignored) {
                // not in the manifest
            }
            list.add(info);
        }
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(list);
    }
}
