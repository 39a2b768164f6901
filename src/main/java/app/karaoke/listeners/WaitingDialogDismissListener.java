package app.karaoke.listeners;

import android.content.DialogInterface;

import app.util.MediaUtils;

import com.welronor.bravevel.karaoke.KaraokeRecorderActivity;
import com.mopub.mobileads.MoPubView;

import timber.log.Timber;

/**
 * When the waiting dialog is dismissed, hands the recording to {@code MediaUtils} and destroys
 * the ad view held in the first slot of the array, if any.
 */
public final class WaitingDialogDismissListener implements DialogInterface.OnDismissListener {

    public final KaraokeRecorderActivity activity;
    public final String recordingName;
    public final MoPubView[] players;

    public WaitingDialogDismissListener(KaraokeRecorderActivity activity, String recordingName, MoPubView[] players) {
        this.activity = activity;
        this.recordingName = recordingName;
        this.players = players;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        KaraokeRecorderActivity activity = this.activity;
        String recordingName = this.recordingName;
        MoPubView[] players = this.players;
        Timber.d("WaitingDialog dissmissed", new Object[0]);
        // The recording is queued whenever the dialog closes, however it was dismissed.
        MediaUtils.addSongToQueue(activity, recordingName);
        MoPubView player = players[0];
        if (player != null) {
            player.destroy();
            // The slot is cleared so a later dismiss does not destroy the same view twice.
            players[0] = null;
        }
    }
}
