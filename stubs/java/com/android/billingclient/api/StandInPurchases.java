package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

// Test hook of the Google Play Billing stand-in (no part of the real library): the purchases the
// stand-in client reports as owned. Empty (unpaid) unless a test's own call sets some; no app code
// calls it.
public final class StandInPurchases {

    private static final List<Purchase> owned = new ArrayList<>();

    private StandInPurchases() {
    }

    /** Makes the stand-in client report these in-app purchases as owned (tests only). */
    public static synchronized void set(Purchase... purchases) {
        owned.clear();
        Collections.addAll(owned, purchases);
    }

    /** Back to unpaid. */
    public static synchronized void clear() {
        owned.clear();
    }

    static synchronized List<Purchase> owned() {
        return new ArrayList<>(owned);
    }
}
