package app.billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

/**
 * Queries in-app purchases only and replaces the helper's purchase list with the result.
 */
public final class PurchaseQueryTask implements Runnable {
    public final BillingHelper manager;

    @Override
    public final void run() {
        BillingHelper manager = this.manager;
        BillingClient client = manager.billingClient;

        if (client != null) {
            Purchase.PurchasesResult result = client.queryPurchases("inapp");
            if (result.b.a == BillingClient.BillingResponseCode.OK) {
                i.a.a.c("BillingManager").b("Skipped subscription purchases query since they are not supported");
            } else {
                i.a.a.c("BillingManager").b(new StringBuilder("queryPurchases() got an error response code: ").append(result.b.a).toString());
            }

            // The client is checked again before state changes. The list is cleared first so
            // onPurchasesUpdated rebuilds it rather than appending duplicates.
            if (manager.billingClient != null) {
                manager.purchases.clear();
                manager.onPurchasesUpdated(result.b, result.a);
            }
        }

    }

    public PurchaseQueryTask(BillingHelper manager) {
        this.manager = manager;
    }
}
