/*
 * Dismiss listener that releases a banner ad view when its dialog closes; it keeps the caller's
 * array itself, so clearing slot 0 is seen by anyone sharing that array.
 */
package app.audio.effect.listener;

import android.content.DialogInterface;

import com.mopub.mobileads.MoPubView;

public final class AdDismissListener3 implements DialogInterface.OnDismissListener {

    public final MoPubView[] adViews;

    public AdDismissListener3(MoPubView[] adViews) {
        this.adViews = adViews;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        MoPubView[] adViews = this.adViews;
        if (adViews[0] != null) {
            adViews[0].destroy();
            adViews[0] = null;
        }
    }

}
