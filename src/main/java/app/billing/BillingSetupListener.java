/*
 * Receives the outcome of a BillingHelper connection attempt: only an OK setup marks the helper
 * connected and runs the pending task. A disconnect clears the flag so the next runWhenConnected
 * reconnects.
 */
package app.billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

import timber.log.Timber;

public class BillingSetupListener implements BillingClientStateListener {
    public final BillingHelper manager;
    public final Runnable onConnected;

    public BillingSetupListener(BillingHelper manager, Runnable onConnected) {
        this.manager = manager;
        this.onConnected = onConnected;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        int code = billingResult.getResponseCode();
        if (code == BillingClient.BillingResponseCode.OK) {
            manager.connected = true;
            if (onConnected != null) {
                onConnected.run();
            }
        }
        // Recorded after the task runs, so the task still sees the previous code.
        manager.lastResponseCode = code;
    }

    @Override
    public void onBillingServiceDisconnected() {
        manager.connected = false;
        Object args[] = {};
        Timber.d("onBillingServiceDisconnected", args);
    }
}
