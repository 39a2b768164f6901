/*
 * Never loads an ad, unlike Audience Network, which fetches one: loadAd posts onError(NO_FILL) to
 * the main thread when the config has a listener, and isAdLoaded and show answer false.
 */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

// Stand-in for Facebook Audience Network's interstitial (the ad network can't be reached here):
// never loaded; loadAd answers onError(NO_FILL) on the main thread, show shows nothing.
public class InterstitialAd implements Ad {

    public interface InterstitialLoadAdConfig {
    }

    public interface InterstitialAdLoadConfigBuilder {
        InterstitialAdLoadConfigBuilder withAdListener(InterstitialAdListener listener);

        InterstitialLoadAdConfig build();
    }

    private final Context context;
    private final String placementId;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public InterstitialAdLoadConfigBuilder buildLoadAdConfig() {
        return new LoadConfig();
    }

    public void loadAd(InterstitialLoadAdConfig config) {
        InterstitialAdListener listener = ((LoadConfig) config).listener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onError(this, AdError.NO_FILL));
        }
    }

    public boolean isAdLoaded() {
        return false;
    }

    public boolean isAdInvalidated() {
        return false;
    }

    public boolean show() {
        return false;
    }

    private static final class LoadConfig implements InterstitialAdLoadConfigBuilder, InterstitialLoadAdConfig {
        InterstitialAdListener listener;

        @Override
        public InterstitialAdLoadConfigBuilder withAdListener(InterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        @Override
        public InterstitialLoadAdConfig build() {
            return this;
        }
    }
}
