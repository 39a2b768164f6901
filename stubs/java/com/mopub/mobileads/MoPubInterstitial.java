/*
 * Never loads an ad: load posts onInterstitialFailed(NETWORK_NO_FILL) to the main thread, reading
 * the listener when the post runs, and isReady and show answer false.
 */
package com.mopub.mobileads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

// Stand-in for the MoPub interstitial (the ad network can't be reached here): never ready; load
// answers onInterstitialFailed(NETWORK_NO_FILL) on the main thread, show shows nothing.
public class MoPubInterstitial {

    public interface InterstitialAdListener {
        void onInterstitialLoaded(MoPubInterstitial interstitial);

        void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

        void onInterstitialShown(MoPubInterstitial interstitial);

        void onInterstitialClicked(MoPubInterstitial interstitial);

        void onInterstitialDismissed(MoPubInterstitial interstitial);
    }

    private final Activity activity;
    private final String adUnitId;
    private InterstitialAdListener listener;

    public MoPubInterstitial(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            InterstitialAdListener current = listener;
            if (current != null) {
                current.onInterstitialFailed(this, MoPubErrorCode.NETWORK_NO_FILL);
            }
        });
    }

    public boolean isReady() {
        return false;
    }

    public boolean show() {
        return false;
    }
}
