/*
 * Destroys the banner held in slot zero of a shared one-element array when the dialog closes, then
 * empties that slot.
 */
package app.tts;

import android.content.DialogInterface;

import com.mopub.mobileads.MoPubView;

public final class AdDismissListener implements DialogInterface.OnDismissListener {
    public final MoPubView[] adViews;

    public AdDismissListener(MoPubView[] adViews) {
        this.adViews = adViews;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        if (adViews[0] != null) {
            adViews[0].destroy();
            // Emptying the slot makes a repeated dismiss do nothing.
            adViews[0] = null;
        }
    }
}
