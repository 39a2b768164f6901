/*
 * When the waiting dialog is dismissed, logs the dismissal, passes the temp path to
 * MediaUtils.handleDismiss, then destroys the ad view held in slot 0 of the array and nulls that
 * slot. Because the slot is nulled, a second dismissal skips destroy.
 */
package app.trim.listeners2;

import timber.log.Timber;

import android.content.DialogInterface;

import app.util.MediaUtils;
import com.welronor.bravevel.trim_new.TrimActivitySingleWave;
import com.mopub.mobileads.MoPubView;

import java.util.Objects;

public final class WaitingDialogDismissListener implements DialogInterface.OnDismissListener {
    public final TrimActivitySingleWave activity;
    public final String tempPath;
    public final MoPubView[] playerArray;

    public WaitingDialogDismissListener(TrimActivitySingleWave activity, String tempPath, MoPubView[] playerArray) {
        this.activity = activity;
        this.tempPath = tempPath;
        this.playerArray = playerArray;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        TrimActivitySingleWave activity = this.activity;
        String tempPath = this.tempPath;
        MoPubView[] playerArray = this.playerArray;
        Objects.requireNonNull(activity);
        Timber.d("WaitingDialog dissmissed", new Object[0]);
        MediaUtils.handleDismiss(activity, tempPath);
        // The one-slot array lets the view be cleared from inside this listener while the array
        // reference itself stays final.
        if (playerArray[0] != null) {
            playerArray[0].destroy();
            playerArray[0] = null;
        }
    }
}
