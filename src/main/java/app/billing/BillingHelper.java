/*
 * Wraps a Play Billing client for one activity. The constructor builds the client with itself as
 * the purchases-updated listener and connects, running ActivityResumeTask once setup succeeds.
 * Work that needs the service goes through runWhenConnected, which runs it at once or after a
 * fresh connection. Purchase updates, from the purchase screen or from PurchaseQueryTask, are
 * signature-checked, acknowledged if needed, collected in the purchases list and reported to the
 * callback, cast to NewBillingActivity.PurchaseUpdateListener.
 */
package app.billing;

import android.app.Activity;
import android.text.TextUtils;

import com.android.billingclient.api.AcknowledgePurchaseListener;
import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.welronor.google.billingmodule.NewBillingActivity;

import app.util2.DialogUtils;
import java.io.IOException;
import java.security.PublicKey;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class BillingHelper implements PurchasesUpdatedListener {
    public BillingClient billingClient;
    public Activity activity;
    public BillingManagerCallback callback;
    /**
     * Set true by BillingSetupListener on an OK setup and false on disconnect; runWhenConnected
     * reads it to decide whether to reconnect first.
     */
    public boolean connected;
    /**
     * Accumulates verified purchased items; PurchaseQueryTask clears it before each query, while
     * updates from the purchase screen append to it.
     */
    public final List<Purchase> purchases = new ArrayList<>();
    /**
     * Stays -1 until the first setup finishes, then holds the last setup response code, OK or not.
     */
    public int lastResponseCode = -1;

    public BillingHelper(Activity activity, BillingManagerCallback callback) {
        this.activity = activity;
        this.callback = callback;
        // Registering this as the listener routes every purchase result into onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(activity).setListener(this).build();
        ActivityResumeTask resumeTask = new ActivityResumeTask(this);
        // The connection is asynchronous, so the resume task runs later from
        // onBillingSetupFinished, and not at all if setup fails.
        billingClient.startConnection(new BillingSetupListener(this, resumeTask));
    }

    /**
     * When not connected, each call starts a new connection; the runnable runs only if that setup
     * reports OK, otherwise it is dropped.
     */
    public final void runWhenConnected(Runnable runnable) {
        if (connected) {
            runnable.run();
        } else {
            billingClient.startConnection(new BillingSetupListener(this, runnable));
        }
    }

    /**
     * The task queries synchronously once connected, and its result comes back through
     * onPurchasesUpdated to the callback.
     */
    public void queryPurchases() {
        Runnable queryToExecute = new PurchaseQueryTask(this);
        Timber.tag("BillingManager").d("Query purchased");
        runWhenConnected(queryToExecute);
    }


    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        int responseCode = billingResult.getResponseCode();
        // OK verifies and reports the whole accumulated list; ITEM_ALREADY_OWNED passes the
        // library's list through unchecked; any other code reports null.
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            if(list != null) {
                for (Purchase purchase : list) {

                    // verify signature
                    String signedData = purchase.getOriginalJson();
                    String signature = purchase.getSignature();
                    boolean valid = false;

                    // Without signed JSON and a signature, valid stays false and the purchase is
                    // skipped.
                    if (!TextUtils.isEmpty(signedData) &&
                            !TextUtils.isEmpty("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAhQvdwUEBFVXfZ5/qZm32UHDpg4oBqvbszFXcJ4vGL+1LPVedurLPKrqptYTcqDqJD70L/wppWBACYC/RchpJOcEqrKRnPZBLvnF3kWVhOKzntx/yNkJ4be7iS53qRYnihhbAaxfDMBZG7JJ/Uly04eElcDHZ62a08unf9xNH0rXnV+WC5NPZcM5uMOoMTgN90IFYAVeOGQ0UPB78Csl4F9zCaF8s2DGCPdojukzQY3tq6GRhsalpBvuywvpQht1Hsq/I8Nfs/QPf4avu7FUM0+8neTCOO1RwmQKT6Uxd38Mh8PU6vL8lBltduZyDL4fTBmF8K0k0LIWVK6sIX5ethQIDAQAB") &&
                            !TextUtils.isEmpty(signature)) {
                        // If building the key or checking the signature throws
                        // IllegalArgumentException, valid stays false and only this purchase is
                        // skipped.
                        try {
                            PublicKey key = DialogUtils.generatePublicKey("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAhQvdwUEBFVXfZ5/qZm32UHDpg4oBqvbszFXcJ4vGL+1LPVedurLPKrqptYTcqDqJD70L/wppWBACYC/RchpJOcEqrKRnPZBLvnF3kWVhOKzntx/yNkJ4be7iS53qRYnihhbAaxfDMBZG7JJ/Uly04eElcDHZ62a08unf9xNH0rXnV+WC5NPZcM5uMOoMTgN90IFYAVeOGQ0UPB78Csl4F9zCaF8s2DGCPdojukzQY3tq6GRhsalpBvuywvpQht1Hsq/I8Nfs/QPf4avu7FUM0+8neTCOO1RwmQKT6Uxd38Mh8PU6vL8lBltduZyDL4fTBmF8K0k0LIWVK6sIX5ethQIDAQAB");
                            valid = DialogUtils.verifySignature(key, signedData, signature);
                        } catch (IllegalArgumentException e) {
                            Object args[] = {};
                            Timber.d("Error generating PublicKey from encoded key: " + e.getMessage(), args);
                        }
                    } else {
                        Object args[] = {};
                        Timber.d("Purchase verification failed: missing data.", args);
                    }
                    // State 1 is Purchase.PurchaseState.PURCHASED, so pending purchases are
                    // neither acknowledged nor collected.
                    if (valid && purchase.getPurchaseState() == 1) {
                        if (!purchase.isAcknowledged()) {
                            // The acknowledgement result is ignored; the purchase is collected
                            // whether acknowledgement later succeeds or not.
                            AcknowledgePurchaseListener listener = NoopPurchaseListener.INSTANCE;
                            String purchaseToken = purchase.getPurchaseToken();
                            // Throwing here leaves the rest of the list unprocessed and the
                            // callback uncalled.
                            if (purchaseToken == null) {
                                throw new IllegalArgumentException("Purchase token must be set");
                            } else {
                                AcknowledgePurchaseParams acknowledgeParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build();
                                billingClient.acknowledgePurchase(acknowledgeParams, listener);
                            }
                        }
                        // No duplicate check is made; only PurchaseQueryTask's clear resets the
                        // list.
                        purchases.add(purchase);
                    }
                }
            }
        }  else if (responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            ((NewBillingActivity.PurchaseUpdateListener)callback).onPurchaseResult(list, responseCode);
            // Returning skips the final report, so this case reaches the callback once and leaves
            // purchases untouched.
            return;
        } else {
            ((NewBillingActivity.PurchaseUpdateListener)callback).onPurchaseResult(null, responseCode);
            // Errors and cancellations report null, not the accumulated list.
            return;
        }

        ((NewBillingActivity.PurchaseUpdateListener)callback).onPurchaseResult(purchases, responseCode);
    }


    /**
     * Has no methods; every use casts it to NewBillingActivity.PurchaseUpdateListener, so any
     * other implementation fails with ClassCastException.
     */
    public interface BillingManagerCallback {
    }
}
