/*
 * While no task is active and the first audio is longer than 2 seconds, this pauses playback and
 * shows a non-cancelable trim dialog that reports the picked time to a ProgressUpdateCallback.
 * Otherwise the too-short toast is shown.
 */
package app.mixing.handlers;

import android.view.View;

import com.welronor.bravevel.mixing.mixinghelper.MixingAddSongSimple;
import com.ob.audip.R;

import app.text.StringHelper;
import app.trim.listeners.TrimDurationDialog;
import app.util.MediaUtils;

public final class TrimRightClickListener implements View.OnClickListener {
    public final MixingAddSongSimple activity;

    public TrimRightClickListener(MixingAddSongSimple activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MixingAddSongSimple host = activity;
        // A click while activeTask is set returns before anything else, including the pause.
        if (host.activeTask != null) return;

        // A firstDuration of 2000 gives 0, which fails the check; 2001 passes.
        if (host.firstDuration - 2000L > 0L) {
            host.pausePlayback();
            TrimDurationDialog.DurationSetListener listener = new ProgressUpdateCallback(host);
            // For example, mainStart 0 and thirdEnd 20000 allow choices from 0 to 18000 ms.
            long start = host.mainStart;
            // The upper bound keeps the chosen point at least 2 seconds before thirdEnd.
            long endMs = host.thirdEnd - 2000L;
            long limit = host.thirdStart;
            TrimDurationDialog dialog = new TrimDurationDialog(listener);
            // Range runs from mainStart to thirdEnd minus 2000 ms, starting at thirdStart.
            dialog.setTimeRange(start, endMs, limit, true, dialog);

            androidx.fragment.app.FragmentTransaction transaction = MediaUtils.prepareFragmentTransaction(host, "Trim");
            // A null transaction skips showing the dialog, and playback stays paused.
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
