/*
 * Shared acknowledgement listener whose callback does nothing; BillingHelper passes INSTANCE, so
 * acknowledgement outcomes are ignored.
 */
package app.billing;

import com.android.billingclient.api.AcknowledgePurchaseListener;
import com.android.billingclient.api.BillingResult;

public final class NoopPurchaseListener implements AcknowledgePurchaseListener {
    public static final NoopPurchaseListener INSTANCE = new NoopPurchaseListener();

    @Override
    public final void onAcknowledgePurchaseResponse(BillingResult billingResult) {
    }
}
