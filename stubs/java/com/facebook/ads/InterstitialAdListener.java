package com.facebook.ads;

// Stand-in for Facebook Audience Network's interstitial callback (the ad network can't be reached
// here).
public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
