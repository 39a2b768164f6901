/*
 * Opens the recording gain dialog fragment when nothing is recording and the player is not
 * playing. canShowGainDialog serves as a one-shot guard: it is cleared before the dialog is built,
 * so further taps are ignored until it is set again. A ReadyFlagSetter is posted one second after
 * the dialog is shown.
 */
package app.recorder;

import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.welronor.bravevel.new_recorder.AudioRecorderActivityNew;

import app.recorder2.RecordingGainDialog;
import app.util.MediaUtils;

public final class GainDialogClickListener implements View.OnClickListener {
    public final AudioRecorderActivityNew activity;

    public GainDialogClickListener(AudioRecorderActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AudioRecorderActivityNew activity = this.activity;
        if (!activity.isRecording) {
            boolean playing = false;
            // isPlaying can throw on a player in a bad state; any failure counts as not playing.
            try {
                MediaPlayer mediaPlayer = activity.mediaPlayer;
                if (mediaPlayer != null) {
                    playing = mediaPlayer.isPlaying();
                }
            } catch (Throwable t) {
            }

            if (!playing && activity.canShowGainDialog) {
                activity.canShowGainDialog = false;
                FragmentTransaction fragmentManager = MediaUtils.prepareFragmentTransaction(activity, "REC_DIALOG_GAIN");
                // When no transaction is returned, nothing is shown and no ReadyFlagSetter is
                // posted, so the flag stays cleared.
                if (fragmentManager != null) {
                    RecordingGainDialog dialog = new RecordingGainDialog();
                    dialog.listener = new GainDialogCallback(activity);
                    dialog.setCancelable(false);
                    // Exceptions from show, such as after the activity's state was saved, are
                    // swallowed, and the delayed post below still runs.
                    try {
                        dialog.show(fragmentManager, "REC_DIALOG_GAIN");
                    } catch (Throwable t) {
                    }
                    // A Handler made without a looper argument binds to the calling thread's
                    // looper, here the UI thread that delivered the click.
                    new Handler().postDelayed(new ReadyFlagSetter(activity), 1000L);
                }
            }
        }
    }
}
