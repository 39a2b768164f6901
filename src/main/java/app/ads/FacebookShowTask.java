/*
 * Delayed task from BaseActivity.showInterstitial that shows the shared Facebook interstitial.
 * Because state can change during the delay, at run time it rechecks shouldShowAds and that the ad
 * exists, is loaded and is not invalidated; otherwise it does nothing.
 */
package app.ads;

import app.audio.lookup.MediaLibrary;
import app.util.MediaUtils;

import java.util.Objects;

public final class FacebookShowTask implements Runnable {
    public final BaseActivity activity;
    public FacebookShowTask(BaseActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void run() {
        BaseActivity activity = this.activity;
        Objects.requireNonNull(activity);
        if (MediaUtils.shouldShowAds(activity)
                && MediaLibrary.facebookAd != null
                && MediaLibrary.facebookAd.isAdLoaded()
                && !MediaLibrary.facebookAd.isAdInvalidated()) {
            MediaLibrary.facebookAd.show();
        }
    }
}
