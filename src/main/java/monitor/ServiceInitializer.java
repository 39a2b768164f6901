/*
 * Startup wiring for the monitor package, run once per process and guarded by a static activation
 * flag. The first init call builds a VolumeObserver that reports to the SessionManager singleton.
 * It then registers DelayedStopTask for activity lifecycle callbacks and stores the display
 * density, the window manager and the application context in static holders. Every later call
 * returns without doing anything.
 */
package monitor;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.view.WindowManager;

import monitor.device.ObserverFactory;
import monitor.device.VolumeObserver;
import monitor.device.VolumeScaler;
import monitor.display.DisplayInfo;
import monitor.state.ContextHolder;
import monitor.state.DelayedStopTask;
import monitor.state.SessionManager;

import java.util.Objects;

public final class ServiceInitializer {
    /**
     * Holds the activation flag; once it is set, init skips all setup.
     */
    public static ActivationState state = new ActivationState();

    public static void init(Context context) {
        ActivationState activationState = state;
        Context applicationContext = context.getApplicationContext();
        // A null application context throws here, before any state changes.
        java.util.Objects.requireNonNull(applicationContext, "Application Context cannot be null");
        if (!activationState.activated) {
            // The flag is set before setup, so if setup throws partway, later calls still do not
            // retry it.
            activationState.activated = true;




            //installing volume observer
            SessionManager manager = SessionManager.getInstance();
            // These checks only require the manager's factories to be set; the scaler and observer
            // below are built directly, without them.
            Objects.requireNonNull(manager.scalerFactory);
            VolumeScaler scaler = new VolumeScaler();
            ObserverFactory observerFactory = manager.observerFactory;
            // A Handler created with no arguments binds to the calling thread's Looper. init must
            // therefore run on a thread that has one, and the observer's callbacks are delivered
            // on that thread.
            Handler handler = new Handler();
            Objects.requireNonNull(observerFactory);
            // The manager is both the observer's listener and where the observer is stored.
            manager.volumeObserver = new VolumeObserver(handler, applicationContext, scaler, manager);


            DelayedStopTask lifecycleCallbacks = DelayedStopTask.instance;
            // Lifecycle callbacks can only be registered on an Application; other context types
            // skip this step.
            if (applicationContext instanceof Application) {
                ((Application) applicationContext).registerActivityLifecycleCallbacks(lifecycleCallbacks);
            }

            WindowManager windowManager = DisplayInfo.windowManager;
            DisplayInfo.density = applicationContext.getResources().getDisplayMetrics().density;
            DisplayInfo.windowManager = (WindowManager) applicationContext.getSystemService(Context.WINDOW_SERVICE);
            ContextHolder.instance.context = applicationContext.getApplicationContext();
        }
    }
}
