/*
 * Task posted by showInterstitial that shows the shared MoPub interstitial when shouldShowAds
 * allows it and the ad is not null, without checking isReady again at run time.
 */
package app.ads;

import app.audio.lookup.MediaLibrary;
import app.util.MediaUtils;

import java.util.Objects;

public final class MopubShowTaskAlt implements Runnable {
    public final BaseActivity activity;
    public MopubShowTaskAlt(BaseActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void run() {
        BaseActivity activity = this.activity;
        Objects.requireNonNull(activity);
        if (MediaUtils.shouldShowAds(activity) && MediaLibrary.moPubAd != null) {
            MediaLibrary.moPubAd.show();
        }
    }
}
