/*
 * Destroys and releases the ad view held by the shared holder when the waiting dialog is
 * dismissed.
 */
package app.audio.effect.listener;

import android.content.DialogInterface;

import timber.log.Timber;

public final class AdDismissListener2 implements DialogInterface.OnDismissListener {

    public final AdDialogHolder holder;

    public AdDismissListener2(AdDialogHolder adDialogHolder) {
        this.holder = adDialogHolder;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        AdDialogHolder adDialogHolder = this.holder;
        Timber.d("WaitingDialog dissmissed", new Object[0]);
        if (adDialogHolder.adView != null) {
            adDialogHolder.adView.destroy();
            // Clearing the field makes the null check fail on a later dismiss, so destroy is never
            // called twice on the same view.
            adDialogHolder.adView = null;
        }
    }
}
