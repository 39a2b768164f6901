/*
 * Restore-purchase button handler that asks the activity's billing client for its in-app purchase
 * history and hands the result to PurchaseCheckListener.
 */
package e.g.billing;

import android.view.View;

import com.welronor.google.billingmodule.NewBillingActivity;

import app.util.MediaUtils;

import java.util.Objects;

public final class RestorePurchaseClickListener implements View.OnClickListener {
    public final NewBillingActivity activity;

    public RestorePurchaseClickListener(final NewBillingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        NewBillingActivity newBillingActivity = activity;
        Objects.requireNonNull(newBillingActivity);
        try {
            // The query is skipped while the client is not ready, so a tap before setup finishes
            // does nothing; any thrown error is swallowed.
            if (newBillingActivity.billingHelper.billingClient.isReady()) {
                newBillingActivity.billingHelper.billingClient.queryPurchaseHistoryAsync("inapp", new PurchaseCheckListener(newBillingActivity));
            }
        } catch (Throwable e) {
            boolean isDeviceNotCapable = MediaUtils.isLoading;
        }
    }
}
