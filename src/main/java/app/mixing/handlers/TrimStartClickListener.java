/*
 * The picked time is handed to TrimEndCallback, which stores it in mainEnd; the dialog is not
 * cancelable and is titled with end_position.
 */
package app.mixing.handlers;

import android.view.View;

import com.welronor.bravevel.mixing.mixinghelper.MixingAddSongSimple;
import com.ob.audip.R;

import app.text.StringHelper;
import app.trim.listeners.TrimDurationDialog;
import app.util.MediaUtils;

// Opens the trim dialog for the end of the main range.
// Refuses when the audio is not longer than 2 seconds.
public final class TrimStartClickListener implements View.OnClickListener {
    public final MixingAddSongSimple activity;

    public TrimStartClickListener(MixingAddSongSimple activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MixingAddSongSimple host = activity;
        if (host.activeTask == null) {
            // An intent carrying the TRIM_FEATURE extra disables this control: the click returns
            // before pausing or running any check.
            if (host.getIntent().hasExtra("TRIM_FEATURE")) return;
            if (host.firstDuration - 2000L > 0L) {
                host.pausePlayback();

                TrimDurationDialog.DurationSetListener listener = new TrimEndCallback(host);
                TrimDurationDialog dialog = new TrimDurationDialog(listener);
                // The end may go from 2 s after mainStart up to the full firstDuration, opening at
                // mainEnd; for example, mainStart 10000 and firstDuration 60000 allow 12000 to
                // 60000 ms.
                dialog.setTimeRange(host.mainStart + 2000L, host.firstDuration, host.mainEnd, true, dialog);

                androidx.fragment.app.FragmentTransaction transaction = MediaUtils.prepareFragmentTransaction(host, "Trim");
                // No transaction means no dialog, with playback already paused.
                if (transaction == null) return;

                dialog.setCancelable(false);
                dialog.title = host.getString(R.string.end_position);
                dialog.show(transaction, "Time");
            } else {
                StringHelper.showToast(host, R.string.trim_audio_time_too_low, host, 0);
            }
        }
    }
}
