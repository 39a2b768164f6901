/*
 * Handles the purchase history answer requested by PurchaseResultListener when no current
 * purchases came back but the stored flag says the app was bought. A non-empty history keeps the
 * flag set, clears MediaLibrary.adsLoaded and calls the activity's onPurchased; an empty history
 * turns the flag off.
 */
package app.main;

import android.content.Intent;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.welronor.bravevel.MainActivity;

import app.audio.lookup.MediaLibrary;
import app.util.AppPreferences;
import app.util.MediaUtils;

import java.util.List;
import java.util.Objects;

public final class PurchaseQueryListener implements PurchaseHistoryResponseListener {

    public final PurchaseResultListener owner;

    public PurchaseQueryListener(PurchaseResultListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onPurchaseHistoryResponse(final BillingResult billingResult, final List list) {
        final PurchaseResultListener owner = this.owner;
        Objects.requireNonNull(owner);
        try {
            // Code 0 is BillingResponseCode.OK; on any other code or a null list the stored flag
            // is left as it was.
            if (billingResult.getResponseCode() == 0 && list != null) {
                if (list.size() > 0) {
                    AppPreferences.getInstance(owner.activity).setPurchased(true);
                    MediaLibrary.adsLoaded = false;
                    Intent intent = MainActivity.launchIntent;
                    owner.activity.onPurchased();
                } else {
                    AppPreferences.getInstance(owner.activity).setPurchased(false);
                }

            }
        } catch (Throwable ignored) {
            // Exceptions from the preference write or onPurchased are caught and dropped here, so
            // the callback never throws.
            final boolean isLoading = MediaUtils.isLoading;
        }
    }
}
