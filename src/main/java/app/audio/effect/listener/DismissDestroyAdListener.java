/*
 * Frees a banner ad view when a dialog is dismissed.
 */
package app.audio.effect.listener;

import android.content.DialogInterface;

import com.mopub.mobileads.MoPubView;

public final class DismissDestroyAdListener implements DialogInterface.OnDismissListener {
    /**
     * A one-slot array shared with the code that creates the ad, so clearing slot 0 here is seen
     * by every holder of the array.
     */
    public final MoPubView[] adViews;

    public DismissDestroyAdListener(MoPubView[] moPubViewArr) {
        this.adViews = moPubViewArr;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        MoPubView[] moPubViewArr = this.adViews;
        // The null check makes a second dismissal, or a missing ad, do nothing.
        if (moPubViewArr[0] != null) {
            moPubViewArr[0].destroy();
            this.adViews[0] = null;
        }
    }
}
