package com.welronor.google.billingmodule;

import android.app.Dialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.android.billingclient.api.Purchase;
import com.ob.audip.R;

import d.b.c.k;

import app.ads.BaseActivity;
import app.util.AppPreferences;
import app.util.MediaUtils;
import app.audio.lookup.MediaLibrary;
import e.g.billing.BillingExitClickListener;
import e.g.billing.BillingFeedbackClickListener;
import e.g.billing.BillingNoOpClickListener;
import e.g.billing.RestorePurchaseClickListener;
import app.core.billing.module.helper.BillingHelper;
import app.core.billing.module.helper.PurchaseListener;
import app.core.billing.module.ui.ContentFragment;
import app.core.billing.module.ui.ContentPresenter;
import app.core.billing.module.ui.model.ContentItem;

import java.util.ArrayList;
import java.util.List;

public class NewBillingActivity extends BaseActivity implements PurchaseListener {
    public static final int DEFAULT_CODE;
    public Button noInternetButton;
    public boolean purchasedOne = false;
    public boolean purchasedTwo = false;
    public boolean purchasedThree = false;
    public boolean purchasedFour = false;
    public boolean purchasedFive = false;
    public BillingHelper billingHelper;
    public ContentFragment contentFragment;
    public Dialog waitingDialog;
    public AppPreferences appSettings;

    static {
        DEFAULT_CODE = 0;
    }

    public void showMessageDialog(String message) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        k.a builder = new k.a(this);
        AlertController.b_2 p = builder.a;
        p.f = message;
        p.m = false;
        builder.g(R.string.ok, BillingNoOpClickListener.INSTANCE);
        builder.a().show();
    }

    public final void showFeedbackDialog(boolean isExit) {
        if (isDestroyed()) {
            return;
        }
        if (isFinishing())
            return;
        k.a builder = new k.a(this);
        builder.a.d = getString(R.string.not_happy);
        builder.a.f = getString(R.string.feedback_msg) + " " + getString(R.string.app_name) + "\n\n" + getString(R.string.feedback_msg_);
        builder.g(R.string.ok, new BillingFeedbackClickListener(this, isExit));
        builder.c(R.string.later, new BillingExitClickListener(this, isExit));
        builder.l();
    }

    @Override
    public void onBackPressed() {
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
        U(toolbar);
        noInternetButton = findViewById(R.id.noInternet);
        noInternetButton.setVisibility(View.GONE);
        if (Q() != null) {
            Q().o(true);
            Q().n(true);
        }
        appSettings = AppPreferences.getInstance(this);
        k.a builder = new k.a(this, R.style.MyDialogThemeTransparent);
        builder.k(getLayoutInflater().inflate(R.layout.waiting_dialog, null));
        waitingDialog = builder.a();
        FragmentManager fragmentManager = K();
        fragmentManager.K();
        d.p.c.x host = fragmentManager.q;
        if (host != null) {
            host.b.getClassLoader();
        }
        new ArrayList<>();

        waitingDialog.setCancelable(false);
        waitingDialog.show();
        billingHelper = new BillingHelper(this, new PurchaseUpdateListener());
        contentFragment = new ContentFragment();
        FragmentManager fm = K();
        d.p.c.a ft = new d.p.c.a(fm);
        ft.b(R.id.fragment, contentFragment);
        ft.e();
        if (billingHelper != null) {
            if (billingHelper.connectionState > -1) {
                contentFragment.host = this;
                if (contentFragment.loader != null) {
                    contentFragment.onHostReady();
                }
            }
        }

        Button refresh = findViewById(R.id.refresh);
        refresh.setOnClickListener(new RestorePurchaseClickListener(this));
    }

    @Override
    public void onDestroy() {
        i.a.a.c.b("Destroying helper.", new Object[0]);
        if (billingHelper != null) {
            e.b.a.a.c_2 client = billingHelper.billingClient;
            if (client != null && client.c()) {
                billingHelper.billingClient.b();
                billingHelper.billingClient = null;
                billingHelper.connectionListener = null;
            }
            billingHelper = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();

        if (id == android.R.id.home) {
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
            if (billingHelper.connectionState == 0) {
                billingHelper.queryPurchases();
            }
        }

    }

    public class PurchaseUpdateListener implements BillingHelper.PurchasesUpdatedListener {
        @Override
        public void onPurchasesUpdated(final List<Purchase> purchases,
                                       final int resultCode) {


            boolean pendingExists = false;

            if (purchases != null) {
                for (final Purchase purchase : purchases) {

                    // purchase state 1: purchased
                    if (purchase.b() == 1) {

                        switch (purchase.c.optString("productId")) {
                            case "com.welronor.bravevel.purchase1":

                                i.a.a.c.b("You are PurchaseOne! Congratulations!!!" + purchasedOne, new Object[0]);
                                appSettings.setPurchased(true);
                                MediaLibrary.adsLoaded = false;
                                purchasedOne = true;

                                break;

                            case "com.welronor.bravevel.purchase2":

                                i.a.a.c.b("You are PurchaseTwo! Congratulations!!!" + purchasedTwo, new Object[0]);
                                appSettings.setPurchased(true);
                                MediaLibrary.adsLoaded = false;
                                purchasedTwo = true;

                                break;

                            case "com.welronor.bravevel.purchase3":

                                i.a.a.c.b("You are PurchaseThree! Congratulations!!!", new Object[0]);
                                appSettings.setPurchased(true);
                                MediaLibrary.adsLoaded = false;
                                purchasedThree = true;

                                break;

                            case "com.welronor.bravevel.purchase4":

                                i.a.a.c.b("You are PurchaseFour!! Congratulations!!!", new Object[0]);
                                appSettings.setPurchased(true);
                                MediaLibrary.adsLoaded = false;
                                purchasedFour = true;

                                break;

                            case "com.welronor.bravevel.purchase5":

                                i.a.a.c.b("You are PurchaseFour!! Congratulations!!!", new Object[0]);
                                appSettings.setPurchased(true);
                                MediaLibrary.adsLoaded = false;
                                purchasedFive = true;

                                break;

                        }


                    } else if (purchase.b() == 2) {
                        // purchase state 2: pending
                        pendingExists = true;
                    }
                }
            }

            if (pendingExists) {

                final String user_msg = getString(R.string.pending_inapp_msg_1) + "\n\n" +
                        getString(R.string.pending_inapp_msg_2) + "\n\n" +
                        getString(R.string.pending_inapp_msg_3);
                showMessageDialog(user_msg);

            }

            if (contentFragment != null) { // Just to be safe
                i.a.a.c.b("Looks like purchases list might have been updated - refreshing the UI", new Object[0]);
                ContentPresenter presenter = contentFragment.presenter;
                if (presenter != null) {
                    List<ContentItem> items = presenter.items;
                    if (items != null && items.size() != 0) {
                        // notify the list's observers that the data changed
                        contentFragment.presenter.a_4.b();
                    } else {
                        contentFragment.reload(true);
                    }
                }
            }

            switch (resultCode) {
                case 0: // OK
                    i.a.a.c.b("BillingClient.BillingResponse.OK!!!", new Object[0]);

                    if (purchases != null) {

                        if (purchases.size() <= 0) {

                            if (!MediaUtils.isNetworkAvailable(NewBillingActivity.this)) {
                                showMessageDialog(getString(R.string.some_problem_in_purchase) + "\n Please connect to INTERNET");
                            }
                        }
                    }

                    break;

                case 1: // user canceled
                    i.a.a.c.d("onPurchasesUpdated() - user cancelled the purchase flow - skipping", new Object[0]);
                    if (!appSettings.isPurchased()) {
                        showFeedbackDialog(true);
                    }

                    break;

                case 2: // service unavailable
                    i.a.a.c.d("SERVICE_UNAVAILABLE", new Object[0]);
                    showMessageDialog(getString(R.string.some_problem_in_purchase) + " SERVICE UNAVAILABLE");
                    break;

                case 3: // billing unavailable
                    i.a.a.c.d("BILLING_UNAVAILABLE", new Object[0]);
                    showMessageDialog(getString(R.string.some_problem_in_purchase) + " BILLING UNAVAILABLE");

                    break;

                case 4: // item unavailable
                    i.a.a.c.d("ITEM_UNAVAILABLE", new Object[0]);
                    showMessageDialog(getString(R.string.some_problem_in_purchase) + " ITEM UNAVAILABLE");
                    break;

                case 6: // error
                    i.a.a.c.d("ERROR", new Object[0]);
                    showMessageDialog(getString(R.string.some_problem_in_purchase) + " ERROR");
                    break;

                case 7: // item already owned
                    i.a.a.c.d("ITEM_ALREADY_OWNED", new Object[0]);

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
                    i.a.a.d("onPurchasesUpdated() got unknown resultCode: " + resultCode);
            }

        }
    }
}
