/*
 * Stateless purchase acknowledgement callback that only logs the billing response code under the
 * PURCHASE tag, so one shared INSTANCE serves every call.
 */
package app.main;

import com.android.billingclient.api.AcknowledgePurchaseListener;
import com.android.billingclient.api.BillingResult;

import timber.log.Timber;

public final class PurchaseAcknowledgedListener implements AcknowledgePurchaseListener {
    public final static PurchaseAcknowledgedListener INSTANCE = new PurchaseAcknowledgedListener();
    @Override
    public final void onAcknowledgePurchaseResponse(BillingResult it) {
        Timber.tag("PURCHASE").d( "Acknowledged %s", it.getResponseCode());
    }
}
