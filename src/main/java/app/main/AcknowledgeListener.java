/*
 * Shared billing callback that only logs the acknowledgement response code under the PURCHASE tag;
 * the single static instance is what PurchaseResultListener passes to acknowledgePurchase.
 */
package app.main;

import com.android.billingclient.api.AcknowledgePurchaseListener;
import com.android.billingclient.api.BillingResult;

import timber.log.Timber;

public final class AcknowledgeListener implements AcknowledgePurchaseListener {
    public static final AcknowledgeListener instance;

    static {
        instance = new AcknowledgeListener();
    }

    @Override
    public final void onAcknowledgePurchaseResponse(final BillingResult billingResult) {
        Timber.tag("PURCHASE").d("Acknowledged %s", billingResult.getResponseCode());
    }
}
