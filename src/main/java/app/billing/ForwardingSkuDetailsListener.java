/*
 * Passes SKU details results unchanged to a wrapped listener; SkuDetailsQueryTask routes both its
 * own error answers and the client's asynchronous answer through it.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

public final class ForwardingSkuDetailsListener implements SkuDetailsResponseListener {
    public final SkuDetailsResponseListener listener;

    public ForwardingSkuDetailsListener(SkuDetailsResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onSkuDetailsResponse(BillingResult billingResult, List skuDetailsList) {
        listener.onSkuDetailsResponse(billingResult, skuDetailsList);
    }
}
