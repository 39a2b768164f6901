package app.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.SkuDetails;

import e.b.a.a.i0;
import e.b.a.a.j0;
import e.b.a.a.k;
import e.b.a.a.t;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Validates one SkuDetails, builds the flow params and starts the purchase screen through
 * ProxyBillingActivity. Invalid input throws. Every other failure goes to the client's
 * purchases-updated listener with null purchases.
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
            // Every entry is compared with the first. Play Pass subscriptions are exempt from both
            // the same-type and the same-package rule.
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
                String firstPackage = first.c();
                int packageCount = skuList.size();
                for (int index = 0; index < packageCount; index++) {
                    SkuDetails other = skuList.get(index);
                    if (!firstType.equals("play_pass_subs") && !other.getType().equals("play_pass_subs")
                            && !firstPackage.equals(other.c())) {
                        throw new IllegalArgumentException("All SKUs must have the same package name.");
                    }
                }
            }

            BillingFlowParams flowParams = new BillingFlowParams();
            // Set when the first SKU has a non-empty c(). It counts as an extra param, so a client
            // without k rejects the flow below.
            flowParams.a = !skuList.get(0).c().isEmpty();
            flowParams.b = null;
            flowParams.e = null;
            flowParams.c = null;
            flowParams.d = null;
            flowParams.f = 0;
            flowParams.g = skuList;
            flowParams.h = false;

            BillingClient client = manager.billingClient;
            Activity activity = manager.activity;
            BillingClientImpl clientImpl = (BillingClientImpl) client;

            BillingResult last;
            // Each rejection below passes a fixed result to the purchases-updated listener and
            // starts nothing.
            if (!clientImpl.isReady()) {
                last = t.m;
                clientImpl.d.b.a_4.onPurchasesUpdated(last, null);
            } else {
                ArrayList skus = new ArrayList<>();
                skus.addAll(flowParams.g);
                SkuDetails details = (SkuDetails) skus.get(0);
                String skuType = details.getType();
                // Support checks run in this order: subscriptions, replacement, extra params,
                // multi-item. Only then is a request built.
                if (skuType.equals("subs") && !clientImpl.h) {
                    e.e.a.b.e.d.a.b("BillingClient", "Current client doesn't support subscriptions.");
                    last = t.o;
                    clientImpl.d.b.a_4.onPurchasesUpdated(last, null);
                } else {
                    String oldSku = flowParams.c;
                    if (oldSku != null && !clientImpl.i) {
                        e.e.a.b.e.d.a.b("BillingClient", "Current client doesn't support subscriptions update.");
                        last = t.p;
                        clientImpl.d.b.a_4.onPurchasesUpdated(last, null);
                    } else if ((flowParams.h || flowParams.b != null || flowParams.e != null || flowParams.f != 0
                            || flowParams.a) && !clientImpl.k) {
                        e.e.a.b.e.d.a.b("BillingClient", "Current client doesn't support extra params for buy intent.");
                        last = t.g;
                        clientImpl.d.b.a_4.onPurchasesUpdated(last, null);
                    } else if (skus.size() > 1 && !clientImpl.p) {
                        e.e.a.b.e.d.a.b("BillingClient", "Current client doesn't support multi-item purchases.");
                        last = t.q;
                        clientImpl.d.b.a_4.onPurchasesUpdated(last, null);
                    } else {
                        // Joins the string forms of the SkuDetails for logging, e.g. two items
                        // give "A, B".
                        String skuNames = "";
                        for (int index = 0; index < skus.size(); index++) {
                            String prefix = String.valueOf(skuNames);
                            String item = String.valueOf(skus.get(index));
                            skuNames = new StringBuilder(prefix.length() + item.length()).append(prefix).append(item)
                                    .toString();
                            if (index < skus.size() - 1) {
                                skuNames = String.valueOf(skuNames).concat(", ");
                            }
                        }
                        int namesLength = String.valueOf(skuNames).length();
                        // Capacity 41 is the fixed text: 28 characters before the names plus 13
                        // before the type.
                        e.e.a.b.e.d.a.a("BillingClient",
                                new StringBuilder(namesLength + 41 + skuType.length()).append("Constructing buy intent for ")
                                        .append(skuNames).append(", item type: ").append(skuType).toString());
                        Future future;
                        // With k set, the request carries an extras bundle. Otherwise j0 is used
                        // when an old SKU is set and k when not, with no bundle.
                        if (clientImpl.k) {
                            boolean pendingEnabled = clientImpl.l;
                            boolean pendingSupported = clientImpl.q;
                            String libraryVersion = clientImpl.b;
                            Bundle bundle = new Bundle();
                            bundle.putString("playBillingLibraryVersion", libraryVersion);
                            int prorationMode = flowParams.f;
                            // Only non-default values go into the bundle; a proration mode of 0 is
                            // left out.
                            if (prorationMode != 0) {
                                bundle.putInt("prorationMode", prorationMode);
                            }
                            if (!TextUtils.isEmpty(flowParams.b)) {
                                bundle.putString("accountId", flowParams.b);
                            }
                            if (!TextUtils.isEmpty(flowParams.e)) {
                                bundle.putString("obfuscatedProfileId", flowParams.e);
                            }
                            if (flowParams.h) {
                                bundle.putBoolean("vr", true);
                            }
                            if (!TextUtils.isEmpty(flowParams.c)) {
                                bundle.putStringArrayList("skusToReplace",
                                        new ArrayList<>(Arrays.asList(new String[]{flowParams.c})));
                            }
                            if (!TextUtils.isEmpty(flowParams.d)) {
                                bundle.putString("oldSkuPurchaseToken", flowParams.d);
                            }
                            if (!TextUtils.isEmpty(null)) {
                                bundle.putString("oldSkuPurchaseId", null);
                            }
                            if (!TextUtils.isEmpty(null)) {
                                bundle.putString("paymentsPurchaseParams", null);
                            }
                            // Pending purchases are requested only when both l and q are set.
                            if (pendingEnabled && pendingSupported) {
                                bundle.putBoolean("enablePendingPurchases", true);
                            }

                            ArrayList<String> detailsTokens = new ArrayList<>();
                            ArrayList<String> offerIdTokens = new ArrayList<>();
                            ArrayList<String> offerIds = new ArrayList<>();
                            ArrayList<Integer> offerTypes = new ArrayList<>();
                            int skuCount = skus.size();
                            boolean hasOfferIdToken = false;
                            boolean hasOfferId = false;
                            boolean hasOfferType = false;
                            // The three offer lists stay index-aligned with skus: every SKU adds
                            // an entry, even an empty one. Each list is sent only if at least one
                            // entry is set.
                            for (int index = 0; index < skuCount; index++) {
                                SkuDetails current = (SkuDetails) skus.get(index);
                                if (!current.b.optString("skuDetailsToken").isEmpty()) {
                                    detailsTokens.add(current.b.optString("skuDetailsToken"));
                                }
                                String originalJson = current.a;
                                String offerIdToken = "";
                                // Original JSON that fails to parse leaves the offer token empty
                                // rather than failing the purchase.
                                try {
                                    offerIdToken = new JSONObject(originalJson).optString("offer_id_token");
                                } catch (JSONException jsonException) {
                                }
                                String offerId = current.b.optString("offer_id");
                                int offerType = current.b.optInt("offer_type");
                                offerIdTokens.add(offerIdToken);
                                hasOfferIdToken |= !TextUtils.isEmpty(offerIdToken);
                                offerIds.add(offerId);
                                hasOfferId |= !TextUtils.isEmpty(offerId);
                                offerTypes.add(Integer.valueOf(offerType));
                                hasOfferType |= offerType != 0;
                            }
                            if (!detailsTokens.isEmpty()) {
                                bundle.putStringArrayList("skuDetailsTokens", detailsTokens);
                            }
                            // If any offer token is set and n is not, the flow stops with t.h
                            // rather than dropping the tokens.
                            if (hasOfferIdToken) {
                                if (!clientImpl.n) {
                                    last = t.h;
                                    clientImpl.d.b.a_4.onPurchasesUpdated(last, null);
                                    return;
                                }
                                bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                            }
                            if (hasOfferId) {
                                bundle.putStringArrayList("SKU_OFFER_ID_LIST", offerIds);
                            }
                            if (hasOfferType) {
                                bundle.putIntegerArrayList("SKU_OFFER_TYPE_LIST", offerTypes);
                            }
                            boolean hasPackageName;
                            if (!TextUtils.isEmpty(details.c())) {
                                bundle.putString("skuPackageName", details.c());
                                hasPackageName = true;
                            } else {
                                hasPackageName = false;
                            }
                            if (!TextUtils.isEmpty(null)) {
                                bundle.putString("accountName", null);
                            }
                            // The first SKU is the main item. The rest are sent as additional SKUs
                            // and types in the same order, e.g. 3 SKUs give 2 additional entries
                            // each.
                            if (skus.size() > 1) {
                                ArrayList<String> additionalSkus = new ArrayList<>(skus.size() - 1);
                                ArrayList<String> additionalSkuTypes = new ArrayList<>(skus.size() - 1);
                                for (int index = 1; index < skus.size(); index++) {
                                    additionalSkus.add(((SkuDetails) skus.get(index)).getSku());
                                    additionalSkuTypes.add(((SkuDetails) skus.get(index)).getType());
                                }
                                bundle.putStringArrayList("additionalSkus", additionalSkus);
                                bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                            }
                            // Forwards the proxy package named in the launching activity's intent,
                            // with its version name. A package that is not installed is sent as
                            // "package not found" rather than failing.
                            if (!TextUtils.isEmpty(activity.getIntent().getStringExtra("PROXY_PACKAGE"))) {
                                String proxyPackage = activity.getIntent().getStringExtra("PROXY_PACKAGE");
                                bundle.putString("proxyPackage", proxyPackage);
                                try {
                                    bundle.putString("proxyPackageVersion",
                                            clientImpl.e_4.getPackageManager().getPackageInfo(proxyPackage, 0).versionName);
                                } catch (PackageManager.NameNotFoundException notFound) {
                                    bundle.putString("proxyPackageVersion", "package not found");
                                }
                            }
                            // API version requested for the buy intent
                            int requestVersion = clientImpl.o && hasPackageName ? 15 : clientImpl.l ? 9 : flowParams.h ? 7 : 6;
                            // Version 15 needs o and a package name in the bundle, then 9 when l
                            // is set, 7 when h, else 6.
                            future = clientImpl.i(new i0(clientImpl, requestVersion, details, skuType, flowParams, bundle),
                                    5000L, null);
                        } else {
                            future = oldSku != null ? clientImpl.i(new j0(clientImpl, flowParams, details), 5000L, null)
                                    : clientImpl.i(new k(clientImpl, details, skuType), 5000L, null);
                        }
                        try {
                            // Blocks the running thread for up to 5000 ms while waiting for the
                            // buy intent bundle.
                            Bundle response = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                            int responseCode = e.e.a.b.e.d.a.d(response, "BillingClient");
                            e.e.a.b.e.d.a.e(response, "BillingClient");
                            // Any nonzero code from d() is forwarded unchanged in a new
                            // BillingResult, and no screen is started.
                            if (responseCode != 0) {
                                // Capacity 52 is 41 characters of text plus 11, the longest int
                                // written out.
                                e.e.a.b.e.d.a.b("BillingClient",
                                        new StringBuilder(52).append("Unable to buy item, Error response code: ")
                                                .append(responseCode).toString());
                                BillingResult failure = new BillingResult();
                                failure.a = responseCode;
                                clientImpl.d.b.a_4.onPurchasesUpdated(failure, null);
                                return;
                            }
                            // The PendingIntent is wrapped for ProxyBillingActivity, which is
                            // started from the helper's activity.
                            Intent intent = new Intent(activity, ProxyBillingActivity.class);
                            intent.putExtra("BUY_INTENT", (PendingIntent) response.getParcelable("BUY_INTENT"));
                            activity.startActivity(intent);
                        } catch (TimeoutException | CancellationException timeout) {
                            int length = String.valueOf(skuNames).length();
                            // Capacity 68 is the fixed text: 50 characters before the names plus
                            // 18 after.
                            e.e.a.b.e.d.a.b("BillingClient",
                                    new StringBuilder(length + 68)
                                            .append("Time out while launching billing flow: ; for sku: ").append(skuNames)
                                            .append("; try to reconnect").toString());
                            last = t.n;
                            clientImpl.d.b.a_4.onPurchasesUpdated(last, null);
                            return;
                        } catch (Exception failure) {
                            int length = String.valueOf(skuNames).length();
                            // Capacity 69, one more than above, because "Exception" is one
                            // character longer than "Time out".
                            e.e.a.b.e.d.a.b("BillingClient",
                                    new StringBuilder(length + 69)
                                            .append("Exception while launching billing flow: ; for sku: ").append(skuNames)
                                            .append("; try to reconnect").toString());
                            last = t.m;
                            clientImpl.d.b.a_4.onPurchasesUpdated(last, null);
                            return;
                        }
                        BillingResult launchResult = t.l;
                    }
                }
            }
        }
    }

}
