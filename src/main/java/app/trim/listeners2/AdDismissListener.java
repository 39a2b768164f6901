/*
 * Destroys the banner view stored in slot 0 of a shared one-element array when its dialog is
 * dismissed. It then nulls the slot, so a later dismiss skips the destroy call.
 */
package app.trim.listeners2;

import android.content.DialogInterface;

import com.mopub.mobileads.MoPubView;

public final class AdDismissListener implements DialogInterface.OnDismissListener {
   
    public final MoPubView[] adViews;
    
    public AdDismissListener(MoPubView[] adViewArr) {
        this.adViews = adViewArr;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        if (this.adViews[0] != null) {
            this.adViews[0].destroy();
            this.adViews[0] = null;
        }
    }
}
