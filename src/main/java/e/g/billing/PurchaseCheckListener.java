/*
 * Handles the result of an in-app purchase history query and brings the stored purchased flag in
 * line with it. A successful response with at least one record marks the app as purchased and
 * clears the ads-loaded flag. An empty history while the flag was set resets the flag and logs a
 * report with device, app version, install source and CPU architecture. Any failure, including one
 * while building the report, is caught and ignored.
 */
package e.g.billing;

import android.os.Build;

import com.welronor.bravevel.feedback.FeedbackActivity;
import com.welronor.google.billingmodule.NewBillingActivity;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchaseHistoryResponseListener;

import app.audio.lookup.MediaLibrary;
import app.util.AppPreferences;
import app.util.MediaUtils;

import java.util.List;
import java.util.Objects;

public final class PurchaseCheckListener implements PurchaseHistoryResponseListener {
    public final NewBillingActivity activity;

    public PurchaseCheckListener(final NewBillingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPurchaseHistoryResponse(BillingResult billingResult, List list) {
        NewBillingActivity newBillingActivity = activity;
        Objects.requireNonNull(newBillingActivity);
        try {
            // Response code 0 is BillingResponseCode.OK; a failed query or a null list leaves the
            // stored flag untouched.
            if (billingResult.getResponseCode() == 0 && list != null) {
                if (list.size() > 0) {
                    AppPreferences.getInstance(newBillingActivity).setPurchased(true);
                    MediaLibrary.adsLoaded = false;
                } else if (AppPreferences.getInstance(newBillingActivity).isPurchased()) {
                    AppPreferences.getInstance(newBillingActivity).setPurchased(false);
                    String header = "It was previously PRO but now it is not PRO Issue ";
                    try {
                        String report = header + "\n Device: " + Build.MANUFACTURER + " " + Build.MODEL +
                                "\n App Version: " +
                                FeedbackActivity.getAppVersion(newBillingActivity) +
                                "\n Downloaded from: " + MediaUtils.isInstalledFromStore(newBillingActivity) +
                                "\n Architecture Type: " +
                                System.getProperty("os.arch");
                        MediaUtils.logException(report + "\n\n");
                    } catch (Throwable e) {
                        boolean isDeviceNotCapable = MediaUtils.isLoading;
                    }
                }
            }
        } catch (Throwable e) {
            boolean isDeviceNotCapable2 = MediaUtils.isLoading;
        }
    }
}
