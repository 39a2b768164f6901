/*
 * Stays an empty frame that never fills, unlike MoPub, which fetches banners: loadAd posts
 * onBannerFailed(NETWORK_NO_FILL) to the main thread unless destroy ran first; the ad unit and
 * autorefresh flag are only stored.
 */
package com.mopub.mobileads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

// Stand-in for the MoPub banner view (the ad network can't be reached here): an empty frame that
// never fills; loadAd answers onBannerFailed(NETWORK_NO_FILL) on the main thread.
public class MoPubView extends FrameLayout {

    public enum MoPubAdSize {
        HEIGHT_50
    }

    public interface BannerAdListener {
        void onBannerLoaded(MoPubView banner);

        void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode);

        void onBannerClicked(MoPubView banner);

        void onBannerExpanded(MoPubView banner);

        void onBannerCollapsed(MoPubView banner);
    }

    private String adUnitId;
    private boolean autorefreshEnabled;
    private BannerAdListener bannerAdListener;
    private boolean destroyed;

    public MoPubView(Context context) {
        super(context);
    }

    public MoPubView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAutorefreshEnabled(boolean enabled) {
        this.autorefreshEnabled = enabled;
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.bannerAdListener = listener;
    }

    public Activity getActivity() {
        Context context = getContext();
        return context instanceof Activity ? (Activity) context : null;
    }

    public void loadAd(MoPubAdSize adSize) {
        new Handler(Looper.getMainLooper()).post(() -> {
            BannerAdListener listener = bannerAdListener;
            if (!destroyed && listener != null) {
                listener.onBannerFailed(this, MoPubErrorCode.NETWORK_NO_FILL);
            }
        });
    }

    public void destroy() {
        destroyed = true;
        bannerAdListener = null;
        removeAllViews();
    }
}
