/*
 * Delayed task from showMopubInterstitial that shows the shared MoPub interstitial when
 * shouldShowAds allows it and the ad is still non-null; readiness is checked only when the task is
 * posted.
 */
package app.ads;

import app.audio.lookup.MediaLibrary;
import app.util.MediaUtils;

import java.util.Objects;

public final class MopubShowTask implements Runnable {
    public final BaseActivity activity;
    public MopubShowTask(BaseActivity activity) {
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
