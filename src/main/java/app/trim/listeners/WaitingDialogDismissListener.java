/*
 * On dismissal of the waiting dialog, logs the event and passes the activity and tag to
 * MediaUtils.handleDismiss. It then destroys the ad view held in the shared slot.
 */
package app.trim.listeners;

import android.content.DialogInterface;

import timber.log.Timber;

import app.util.MediaUtils;

import com.welronor.bravevel.trim.TrimActivityDoubleWave;
import com.mopub.mobileads.MoPubView;

public final class WaitingDialogDismissListener implements DialogInterface.OnDismissListener {
    public final TrimActivityDoubleWave activity;
    public final String tag;
    /**
     * Only index 0 is used; the slot may be filled after this listener is built and is read at
     * dismissal.
     */
    public final MoPubView[] ads;

    public WaitingDialogDismissListener(TrimActivityDoubleWave trimActivityDoubleWave, String tag, MoPubView[] ads) {
        activity = trimActivityDoubleWave;
        this.tag = tag;
        this.ads = ads;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        Timber.d("WaitingDialog dissmissed");
        MediaUtils.handleDismiss(activity, tag);
        if (ads[0] != null) {
            ads[0].destroy();
            // Emptying the slot keeps a second dismissal from destroying the same view again.
            ads[0] = null;
        }
    }
}
