/*
 * Runs once the billing client connects: reads the current in-app purchases, reports those whose
 * order id carries one fixed prefix to Crashlytics, acknowledges purchased items not yet
 * acknowledged, and marks the app as purchased. With no current purchases it either asks for
 * purchase history through PurchaseQueryListener, when the stored flag is set, or clears the flag.
 * A disconnect is only logged.
 */
package app.main;

import android.os.Build;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.welronor.bravevel.MainActivity;
import com.welronor.bravevel.feedback.FeedbackActivity;
import com.welronor.bravevel.helper.exception.PurchaseException;

import app.audio.lookup.MediaLibrary;
import app.util.AppPreferences;
import app.util.MediaUtils;

import java.util.List;
import java.util.Objects;

import timber.log.Timber;

public class PurchaseResultListener implements BillingClientStateListener {
  public final MainActivity activity;

  public PurchaseResultListener(MainActivity activity) {
    this.activity = activity;
  }
  @Override
  public void onBillingSetupFinished(BillingResult billingResult) {
    try {
      // Code 0 is BillingResponseCode.OK; for any other setup result nothing is changed.
      if (billingResult.getResponseCode() == 0) {
        final List<Purchase> items;
        // queryPurchases returns synchronously, so the activity's billingClient must be the client
        // that just connected.
        if ((items = this.activity.billingClient.queryPurchases("inapp").getPurchasesList()) != null && items.size() > 0) {
          for (final Purchase purchase : items) {
            // The prefix is the text before the first dot of the order id, so an id of ABC.123
            // compares ABC; a null, blank, dotless or dot-first id never matches.
            Objects.requireNonNull(this.activity);
            // Order ids starting with this prefix are reported as fake purchases
            final boolean isFakePurchase = purchase.getOrderId() != null && ((purchase.getOrderId().trim().length() != 0)
                    && purchase.getOrderId().indexOf('.') > 0
                    && purchase.getOrderId().substring(0, purchase.getOrderId().indexOf('.'))
                    .compareTo("17869195098555935987") == 0);
            if (isFakePurchase) {
              try {
                // The report text carries the device maker and model, the app version, the
                // store-install result and the purchase's raw JSON.
                String s = " Freedom attack: Freedom Fake purchase \n Device: " + Build.MANUFACTURER + " " + Build.MODEL
                        + "\n App Version: " + FeedbackActivity.getAppVersion(this.activity) + "\n Downloaded from: " + MediaUtils.isInstalledFromStore(this.activity)
                        + purchase.getOriginalJson();
                s = s + "\n\n";
                final boolean isLoading = MediaUtils.isLoading;
                // The report goes to Crashlytics as a recorded PurchaseException; any failure
                // while reporting is dropped, and the purchase is still processed below.
                try {
                  final PurchaseException e = new PurchaseException(s);
                  FirebaseCrashlytics.getInstance().recordException(e);
                } catch (Throwable t) {
                }
              } catch (Throwable t2) {
                final boolean isLoading2 = MediaUtils.isLoading;
              }
            }
            // State 1 is Purchase.PurchaseState.PURCHASED; pending and unspecified purchases are
            // skipped.
            if (purchase.getPurchaseState() == 1) {
              if (!purchase.isAcknowledged()) {
                final String token = purchase.getPurchaseToken();
                // A null token throws, which the outer catch swallows, ending the loop before the
                // flag is set for this purchase or any later one.
                if (token == null) {
                  throw new IllegalArgumentException("Purchase token must be set");
                }
                final AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(token).build();
                // Acknowledgement runs asynchronously and its result is only logged by
                // AcknowledgeListener; the flag is set below without waiting for it.
                this.activity.billingClient.acknowledgePurchase(params, AcknowledgeListener.instance);
              }
              // Runs for each purchased item, so onPurchased can be called more than once in one
              // setup.
              AppPreferences.getInstance(this.activity).setPurchased(true);
              MediaLibrary.adsLoaded = false;
              this.activity.onPurchased();
            }
          }
        } else if (AppPreferences.getInstance(this.activity).isPurchased()) {
          // A null or empty list while the stored flag is true triggers a history query, whose
          // answer then confirms or clears the flag.
          this.activity.billingClient.queryPurchaseHistoryAsync("inapp", new PurchaseQueryListener(this));
        } else {
          AppPreferences.getInstance(this.activity).setPurchased(false);
        }
      }
    } catch (Throwable t3) {
      // Any exception in this method is swallowed, so billing setup never throws out of the
      // callback.
      final boolean isLoading3 = MediaUtils.isLoading;
    }
  }

  @Override
  public void onBillingServiceDisconnected() {
    // No reconnect is attempted here.
    Timber.tag("PURCHASE").d("error");
  }
}
