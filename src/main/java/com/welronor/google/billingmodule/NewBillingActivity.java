/*
 * Shows the in-app purchase screen. onCreate builds the toolbar, a blocking waiting dialog, a
 * BillingHelper wired to the inner PurchaseUpdateListener, and a ContentFragment that lists the
 * products. Billing results come back through PurchaseUpdateListener.onPurchaseResult. It records
 * owned products in the shared AppPreferences purchased flag, clears MediaLibrary.adsLoaded,
 * refreshes the fragment's list and turns the response code into a dialog. Back and Up navigation
 * read the same purchased flag, so users who have bought nothing get the feedback dialog instead
 * of leaving. onResume re-queries purchases after a successful connection, and onDestroy ends the
 * billing connection.
 */
package com.welronor.google.billingmodule;

import android.app.Dialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.ob.audip.R;

import app.ads.BaseActivity;
import app.util.AppPreferences;
import app.util.MediaUtils;
import app.audio.lookup.MediaLibrary;
import e.g.billing.BillingExitClickListener;
import e.g.billing.BillingFeedbackClickListener;
import e.g.billing.BillingNoOpClickListener;
import e.g.billing.RestorePurchaseClickListener;
import app.billing.BillingHelper;
import app.billing.PurchaseListener;
import app.billing.ContentFragment;
import app.billing.ContentPresenter;
import app.billing.ContentItem;

import java.util.List;

import timber.log.Timber;

public class NewBillingActivity extends BaseActivity implements PurchaseListener {
    public static final int DEFAULT_CODE;
    public Button noInternetButton;
    /**
     * One flag per product; the purchase listener sets it to true when a purchase of the matching
     * product id is reported as purchased, and nothing shown resets it.
     */
    public boolean purchasedOne = false;
    public boolean purchasedTwo = false;
    public boolean purchasedThree = false;
    public boolean purchasedFour = false;
    public boolean purchasedFive = false;
    /**
     * Owned by this activity from onCreate until onDestroy, which closes its client and sets this
     * to null; onResume checks for null for that reason.
     */
    public BillingHelper billingHelper;
    public ContentFragment contentFragment;
    /**
     * Created non-cancelable in onCreate, so it cannot be closed with the back key while billing
     * starts up.
     */
    public Dialog waitingDialog;
    public AppPreferences appSettings;

    static {
        DEFAULT_CODE = 0;
    }

    /**
     * Skips the dialog when the activity is finishing or destroyed, because building a window on a
     * dead activity fails; billing callbacks can arrive after the user has left.
     */
    public void showMessageDialog(String message) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.ok, BillingNoOpClickListener.instance);
        builder.create().show();
    }

    /**
     * isExit is handed to both button listeners: onBackPressed passes false, and a cancelled
     * purchase flow passes true.
     */
    public final void showFeedbackDialog(boolean isExit) {
        if (isDestroyed()) {
            return;
        }
        if (isFinishing())
            return;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.not_happy));
        builder.setMessage(getString(R.string.feedback_msg) + " " + getString(R.string.app_name) + "\n\n" + getString(R.string.feedback_msg_));
        builder.setPositiveButton(R.string.ok, new BillingFeedbackClickListener(this, isExit));
        builder.setNegativeButton(R.string.later, new BillingExitClickListener(this, isExit));
        builder.show();
    }

    @Override
    public void onBackPressed() {
        // Leaving is gated on the persisted purchased flag, not on the per-product fields, so a
        // purchase from an earlier session also lets the user go back normally.
        if (!AppPreferences.getInstance(NewBillingActivity.this).isPurchased()) {
            showFeedbackDialog(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MediaUtils.applyScreenOrientation(this);
        setContentView(R.layout.activity_new_billing);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        noInternetButton = findViewById(R.id.noInternet);
        noInternetButton.setVisibility(View.GONE);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        appSettings = AppPreferences.getInstance(this);
        // Uses the transparent dialog theme so only the inflated waiting layout is visible.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogThemeTransparent);
        builder.setView(getLayoutInflater().inflate(R.layout.waiting_dialog, null));
        waitingDialog = builder.create();

        waitingDialog.setCancelable(false);
        waitingDialog.show();
        billingHelper = new BillingHelper(this, new PurchaseUpdateListener());
        contentFragment = new ContentFragment();
        FragmentManager fm = getSupportFragmentManager();
        fm.beginTransaction().add(R.id.fragment, contentFragment).commit();
        // A response code of -1 or lower means the helper has no billing result yet; only a code
        // of 0 or above links the fragment to this activity and refreshes it, and only when the
        // fragment already has its content view.
        if (billingHelper != null) {
            if (billingHelper.lastResponseCode > -1) {
                contentFragment.hostActivity = this;
                if (contentFragment.contentView != null) {
                    contentFragment.updateContent();
                }
            }
        }

        Button refresh = findViewById(R.id.refresh);
        // The refresh button starts a purchase restore through RestorePurchaseClickListener.
        refresh.setOnClickListener(new RestorePurchaseClickListener(this));
    }

    @Override
    public void onDestroy() {
        Timber.d("Destroying helper.", new Object[0]);
        if (billingHelper != null) {
            BillingClient client = billingHelper.billingClient;
            // The connection is ended only on a client that reports ready; in every case the
            // helper reference is dropped below, so later callbacks from onResume find nothing to
            // query.
            if (client != null && client.isReady()) {
                billingHelper.billingClient.endConnection();
                billingHelper.billingClient = null;
                billingHelper.callback = null;
            }
            billingHelper = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();

        if (id == android.R.id.home) {
            // Up behaves like Back for non-purchasers, so they also see the feedback dialog;
            // purchasers close the screen directly.
            if (!AppPreferences.getInstance(NewBillingActivity.this).isPurchased()) {
                onBackPressed();
            } else {
                finish();
            }
            return true;

        }

        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (billingHelper != null) {
            // Only after a response code of 0 (OK) are purchases queried again, so returning to
            // the screen picks up purchases completed elsewhere.
            if (billingHelper.lastResponseCode == 0) {
                billingHelper.queryPurchases();
            }
        }

    }

    /**
     * Receives every billing result from BillingHelper; it is an inner class so it can reach the
     * activity's preferences, flags, fragment and dialogs.
     */
    public class PurchaseUpdateListener implements BillingHelper.BillingManagerCallback {
        public final NewBillingActivity activity = NewBillingActivity.this;

        public void onPurchaseResult(final List<Purchase> purchases,
                                       final int resultCode) {


            // Set if at least one purchase is pending; one message dialog is shown however many
            // there are.
            boolean pendingExists = false;

            if (purchases != null) {
                for (final Purchase purchase : purchases) {

                    // purchase state 1: purchased
                    if (purchase.getPurchaseState() == 1) {

                        // Only the first product id of each purchase is checked, and ids outside
                        // the five cases are ignored. Any one of the five sets the shared
                        // purchased flag and clears MediaLibrary.adsLoaded.
                        switch (purchase.getSkus().get(0)) {
                            case "com.welronor.bravevel.purchase1":

                                Timber.d("You are PurchaseOne! Congratulations!!!" + purchasedOne, new Object[0]);
                                appSettings.setPurchased(true);
                                MediaLibrary.adsLoaded = false;
                                purchasedOne = true;

                                break;

                            case "com.welronor.bravevel.purchase2":

                                Timber.d("You are PurchaseTwo! Congratulations!!!" + purchasedTwo, new Object[0]);
                                appSettings.setPurchased(true);
                                MediaLibrary.adsLoaded = false;
                                purchasedTwo = true;

                                break;

                            case "com.welronor.bravevel.purchase3":

                                Timber.d("You are PurchaseThree! Congratulations!!!", new Object[0]);
                                appSettings.setPurchased(true);
                                MediaLibrary.adsLoaded = false;
                                purchasedThree = true;

                                break;

                            case "com.welronor.bravevel.purchase4":

                                Timber.d("You are PurchaseFour!! Congratulations!!!", new Object[0]);
                                appSettings.setPurchased(true);
                                MediaLibrary.adsLoaded = false;
                                purchasedFour = true;

                                break;

                            case "com.welronor.bravevel.purchase5":

                                Timber.d("You are PurchaseFour!! Congratulations!!!", new Object[0]);
                                appSettings.setPurchased(true);
                                MediaLibrary.adsLoaded = false;
                                purchasedFive = true;

                                break;

                        }


                    } else if (purchase.getPurchaseState() == 2) {
                        // purchase state 2: pending
                        pendingExists = true;
                    }
                }
            }

            // Pending purchases are not yet paid, so they get an explanation instead of unlocking
            // anything.
            if (pendingExists) {

                final String user_msg = getString(R.string.pending_inapp_msg_1) + "\n\n" +
                        getString(R.string.pending_inapp_msg_2) + "\n\n" +
                        getString(R.string.pending_inapp_msg_3);
                showMessageDialog(user_msg);

            }

            // The list is refreshed after every result: if the presenter already holds items it is
            // notified of the change, and if it has none the fragment reloads; a fragment without
            // a presenter is left alone.
            if (contentFragment != null) { // Just to be safe
                Timber.d("Looks like purchases list might have been updated - refreshing the UI", new Object[0]);
                ContentPresenter presenter = contentFragment.presenter;
                if (presenter != null) {
                    List<ContentItem> items = presenter.items;
                    if (items != null && items.size() != 0) {
                        // notify the list's observers that the data changed
                        contentFragment.presenter.notifyDataSetChanged();
                    } else {
                        contentFragment.reload(true);
                    }
                }
            }

            // Codes follow the billing library's response codes. Code 5 and anything else, for
            // example 8, fall through to the generic failure message in default.
            switch (resultCode) {
                case 0: // OK
                    Timber.d("BillingClient.BillingResponse.OK!!!", new Object[0]);

                    if (purchases != null) {

                        // Only an empty, non-null list with no network gets the "connect to
                        // internet" message; a null list or one with purchases shows nothing here.
                        if (purchases.size() <= 0) {

                            if (!MediaUtils.isNetworkAvailable(NewBillingActivity.this)) {
                                showMessageDialog(getString(R.string.some_problem_in_purchase) + "\n Please connect to INTERNET");
                            }
                        }
                    }

                    break;

                case 1: // user canceled
                    Timber.e("onPurchasesUpdated() - user cancelled the purchase flow - skipping", new Object[0]);
                    // Cancelling the purchase flow shows the feedback dialog with isExit true, but
                    // only to users who own nothing.
                    if (!appSettings.isPurchased()) {
                        showFeedbackDialog(true);
                    }

                    break;

                case 2: // service unavailable
                    Timber.e("SERVICE_UNAVAILABLE", new Object[0]);
                    showMessageDialog(getString(R.string.some_problem_in_purchase) + " SERVICE UNAVAILABLE");
                    break;

                case 3: // billing unavailable
                    Timber.e("BILLING_UNAVAILABLE", new Object[0]);
                    showMessageDialog(getString(R.string.some_problem_in_purchase) + " BILLING UNAVAILABLE");

                    break;

                case 4: // item unavailable
                    Timber.e("ITEM_UNAVAILABLE", new Object[0]);
                    showMessageDialog(getString(R.string.some_problem_in_purchase) + " ITEM UNAVAILABLE");
                    break;

                case 6: // error
                    Timber.e("ERROR", new Object[0]);
                    showMessageDialog(getString(R.string.some_problem_in_purchase) + " ERROR");
                    break;

                case 7: // item already owned
                    Timber.e("ITEM_ALREADY_OWNED", new Object[0]);

                    // The message depends on the flag before this result: already marked purchased
                    // gives the "already purchased" text, otherwise the success text. The flag is
                    // then set anyway, because the store reports the item as owned.
                    if (appSettings.isPurchased()) {
                        showMessageDialog(getString(R.string.item_already_purchased));
                    } else {
                        showMessageDialog(getString(R.string.sucess_pre_purchased_msg));
                    }

                    appSettings.setPurchased(true);
                    MediaLibrary.adsLoaded = false;
                    break;

                default:
                    showMessageDialog(getString(R.string.some_problem_in_purchase));
                    Timber.e("onPurchasesUpdated() got unknown resultCode: " + resultCode);
            }

        }
    }
}
