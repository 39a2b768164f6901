/*
 * Runs through BillingHelper.runWhenConnected: synchronously queries in-app purchases and logs the
 * response code. It then empties the helper's purchase list and feeds the result to
 * onPurchasesUpdated, so the callback receives only what this query found.
 */
package app.billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import timber.log.Timber;

public final class PurchaseQueryTask implements Runnable {
    public final BillingHelper manager;

    @Override
    public final void run() {
        BillingHelper manager = this.manager;
        BillingClient client = manager.billingClient;

        if (client != null) {
            // Only the "inapp" type is queried; subscriptions are not requested.
            Purchase.PurchasesResult result = client.queryPurchases("inapp");
            if (result.getBillingResult().getResponseCode() == BillingClient.BillingResponseCode.OK) {
                Timber.tag("BillingManager").d("Skipped subscription purchases query since they are not supported");
            } else {
                Timber.tag("BillingManager").d(new StringBuilder("queryPurchases() got an error response code: ").append(result.getBillingResult().getResponseCode()).toString());
            }

            // Error results are passed on too; onPurchasesUpdated then reports null to the
            // callback.
            if (manager.billingClient != null) {
                manager.purchases.clear();
                manager.onPurchasesUpdated(result.getBillingResult(), result.getPurchasesList());
            }
        }

    }

    public PurchaseQueryTask(BillingHelper manager) {
        this.manager = manager;
    }
}
