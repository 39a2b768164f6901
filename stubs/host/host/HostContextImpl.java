package host;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.UserHandle;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

import java.util.concurrent.Executor;

/**
 * Stand-in for the phone's service manager as the app's contexts reach it (android.app.ContextImpl
 * under the host run, on Robolectric's ShadowContextImpl): startService, startForegroundService,
 * stopService, bindService and unbindService of the app's own services go to the host (Services),
 * which creates one instance of each service, gives it its commands and binds, and destroys it when
 * it is neither started nor bound; other services are left to Robolectric.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME)
public class HostContextImpl extends ShadowContextImpl {

    @Override
    protected ComponentName startService(Intent service) {
        ComponentName own = Services.start(service);
        return own != null ? own : super.startService(service);
    }

    @Override
    protected ComponentName startForegroundService(Intent service) {
        ComponentName own = Services.start(service);
        return own != null ? own : super.startForegroundService(service);
    }

    @Override
    protected boolean stopService(Intent service) {
        Boolean own = Services.stop(service);
        return own != null ? own : super.stopService(service);
    }

    @Override
    protected boolean bindService(Intent service, ServiceConnection conn, int flags) {
        return Services.bind(service, conn, null) || super.bindService(service, conn, flags);
    }

    @Override
    protected boolean bindService(Intent service, int flags, Executor executor, ServiceConnection conn) {
        return Services.bind(service, conn, executor) || super.bindService(service, flags, executor, conn);
    }

    @Override
    protected boolean bindServiceAsUser(Intent service, ServiceConnection conn, int flags, UserHandle user) {
        return Services.bind(service, conn, null) || super.bindServiceAsUser(service, conn, flags, user);
    }

    @Override
    protected void unbindService(ServiceConnection conn) {
        if (!Services.unbind(conn)) super.unbindService(conn);
    }
}
