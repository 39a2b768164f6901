package app.billing;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;

/**
 * Validates one SkuDetails, builds the flow params and starts the purchase screen. Invalid input
 * throws. Every other failure goes to the client's purchases-updated listener with null purchases.
 */
public final class PurchaseFlowTask implements Runnable {
    public final BillingHelper manager;
    public final SkuDetails skuDetails;

    public PurchaseFlowTask(BillingHelper manager, SkuDetails skuDetails) {
        this.manager = manager;
        this.skuDetails = skuDetails;
    }

    @Override
    public final void run() {
        BillingHelper manager = this.manager;
        final SkuDetails skuDetails = this.skuDetails;
        if (manager.billingClient != null) {
            // The list always holds exactly this one SkuDetails, so the multi-item checks and
            // branches below only matter if more entries are added here.
            ArrayList<SkuDetails> skuList = new ArrayList<>();
            skuList.add(skuDetails);
            if (skuList.isEmpty()) {
                throw new IllegalArgumentException("SkuDetails must be provided.");
            }
            int count = skuList.size();
            for (int index = 0; index < count; index++) {
                // A null skuDetails throws here, before any client call.
                if (skuList.get(index) == null) {
                    throw new IllegalArgumentException("SKU cannot be null.");
                }
            }
            // Every entry is compared with the first. Play Pass subscriptions are exempt from the
            // same-type rule.
            if (skuList.size() > 1) {
                SkuDetails first = skuList.get(0);
                String firstType = first.getType();
                int typeCount = skuList.size();
                for (int index = 0; index < typeCount; index++) {
                    SkuDetails other = skuList.get(index);
                    if (!firstType.equals("play_pass_subs") && !other.getType().equals("play_pass_subs")
                            && !firstType.equals(other.getType())) {
                        throw new IllegalArgumentException("SKUs should have the same type.");
                    }
                }
            }

            BillingClient client = manager.billingClient;
            Activity activity = manager.activity;
            // The client answers every outcome, a refusal included, through the purchases-updated
            // listener, which is the helper.
            client.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSkuDetails(skuList.get(0)).build());
        }
    }

}
