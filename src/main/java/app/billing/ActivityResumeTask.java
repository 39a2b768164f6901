/*
 * Runs once the helper's first billing connection succeeds. It gives the callback's activity to
 * that activity's content fragment and refreshes the fragment if its view exists, then dismisses
 * the waiting dialog and queries purchases.
 */
package app.billing;

import com.welronor.google.billingmodule.NewBillingActivity;

import app.util2.DialogUtils;
public final class ActivityResumeTask implements Runnable {
    public final BillingHelper helper;

    public ActivityResumeTask(BillingHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void run() {
        BillingHelper helper = this.helper;
        // The cast throws ClassCastException unless the helper's callback is a
        // NewBillingActivity.PurchaseUpdateListener.
        NewBillingActivity activity = ((NewBillingActivity.PurchaseUpdateListener)helper.callback).activity;
        final ContentFragment cf = activity.contentFragment;
        if (cf != null) {
            cf.hostActivity = activity;
            if (cf.contentView != null) {
                cf.updateContent();
            }
        }

        DialogUtils.dismissDialog(activity.waitingDialog);
        helper.queryPurchases();
    }
}
