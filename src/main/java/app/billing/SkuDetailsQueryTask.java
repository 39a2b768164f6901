/*
 * Requests details for a list of SKU ids of one type and delivers the answer to the caller's
 * listener through a ForwardingSkuDetailsListener. A null type or an empty id throws. A client
 * that is not ready, or an empty type, is answered at once with SERVICE_DISCONNECTED or
 * DEVELOPER_ERROR and a null list. Otherwise querySkuDetailsAsync is called and the client answers
 * later.
 */
package app.billing;

import android.text.TextUtils;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import timber.log.Timber;

public final class SkuDetailsQueryTask implements Runnable {
    public final BillingHelper manager;
    public final List skus;
    public final String skuType;
    public final SkuDetailsResponseListener listener;

    public SkuDetailsQueryTask(BillingHelper manager, List skus, String skuType, SkuDetailsResponseListener listener) {
        this.manager = manager;
        this.skus = skus;
        this.skuType = skuType;
        this.listener = listener;
    }

    @Override
    public final void run() {
        BillingHelper manager = this.manager;
        List skus = this.skus;
        String skuType = this.skuType;
        SkuDetailsResponseListener listener = this.listener;
        Objects.requireNonNull(manager);

        // Copying first means a null skus list throws NullPointerException before any type check.
        ArrayList skusList = new ArrayList<Object>(skus);
        final BillingClient client = manager.billingClient;

        // The null check comes before readiness, so a null type throws even while disconnected.
        if (skuType == null) {
            throw new IllegalArgumentException("SKU type must be set");
        } else {
            Objects.requireNonNull(listener);
            final ForwardingSkuDetailsListener forwardingListener = new ForwardingSkuDetailsListener(listener);
            // Checked before the ids are validated, so empty ids throw only when the client is
            // ready.
            if (!client.isReady()) {
                forwardingListener.onSkuDetailsResponse(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED).build(), null);
            } else if (TextUtils.isEmpty(skuType)) {
                Timber.tag("BillingClient").w("Please fix the input params. SKU type can't be empty.");
                forwardingListener.onSkuDetailsResponse(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.DEVELOPER_ERROR).build(), null);
            } else {
                ArrayList skuList = new ArrayList();

                // Nothing is sent until every id passes; a null or empty id throws, and a
                // non-String element throws ClassCastException.
                for (Object raw : skusList) {
                    final String sku = (String) raw;
                    if (!TextUtils.isEmpty(sku)) {
                        skuList.add(sku);
                    } else {
                        throw new IllegalArgumentException("SKU must be set.");
                    }
                }

                client.querySkuDetailsAsync(SkuDetailsParams.newBuilder().setSkusList(skuList).setType(skuType).build(), forwardingListener);

            }
        }
    }
}
