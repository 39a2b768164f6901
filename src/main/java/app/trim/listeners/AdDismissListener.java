/*
 * Releases a dialog's banner ad on dismiss by destroying the view held in slot 0 of a one-element
 * array shared with the code that created it.
 */
package app.trim.listeners;

import android.content.DialogInterface;

import com.mopub.mobileads.MoPubView;

public final class AdDismissListener implements DialogInterface.OnDismissListener {
    public final MoPubView[] adViews;

    public AdDismissListener(MoPubView[] adViews) {
        this.adViews = adViews;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        MoPubView[] adViews = this.adViews;
        if (adViews[0] != null) {
            adViews[0].destroy();
            // Clearing the slot makes any later dismiss skip destroy.
            adViews[0] = null;
        }
    }
}
