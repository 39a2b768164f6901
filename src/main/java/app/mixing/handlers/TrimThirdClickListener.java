/*
 * While no task is active and firstDuration is above 2000 ms, this pauses playback and shows a
 * non-cancelable trim dialog whose result goes to TrimRightProgressListener2. Otherwise a
 * too-short toast appears and nothing else changes.
 */
package app.mixing.handlers;

import android.view.View;

import com.welronor.bravevel.mixing.mixinghelper.MixingAddSongSimple;
import com.ob.audip.R;

import app.text.StringHelper;
import app.trim.listeners.TrimDurationDialog;
import app.util.MediaUtils;

public final class TrimThirdClickListener implements View.OnClickListener {
    public final MixingAddSongSimple activity;

    public TrimThirdClickListener(MixingAddSongSimple activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MixingAddSongSimple host = activity;
        if (host.activeTask == null) {
            // The check uses only the first audio's length; for example, 1800 ms gives -200 and
            // shows the toast, whatever fourthStart and fourthEnd are.
            if (host.firstDuration - 2000L > 0L) {
                host.pausePlayback();
                TrimDurationDialog.DurationSetListener listener = new TrimRightProgressListener2(host);
                TrimDurationDialog dialog = new TrimDurationDialog(listener);
                // The end may be chosen from 2 seconds after fourthStart up to mainEnd, starting at
                // fourthEnd.
                dialog.setTimeRange(host.fourthStart + 2000L, host.mainEnd, host.fourthEnd, true, dialog);

                androidx.fragment.app.FragmentTransaction transaction = MediaUtils.prepareFragmentTransaction(host, "Trim");
                // When prepareFragmentTransaction returns null the dialog is skipped, but playback
                // stays paused.
                if (transaction != null) {
                    dialog.setCancelable(false);
                    dialog.title = host.getString(R.string.end_position);
                    dialog.show(transaction, "Time");
                }
            } else {
                StringHelper.showToast(host, R.string.trim_audio_time_too_low, host, 0);
            }
        }
    }
}
