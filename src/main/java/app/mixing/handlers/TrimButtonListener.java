/*
 * Opens a TrimDurationDialog titled with the end_position string and sends the picked time to
 * LeftTrimProgressListener. This happens only when no task is active and the first track is longer
 * than two seconds; if the track is too short, a toast says so.
 */
package app.mixing.handlers;

import android.view.View;

import com.welronor.bravevel.mixing.mixinghelper.MixingAddSongSimple;
import com.ob.audip.R;

import app.text.StringHelper;
import app.trim.listeners.TrimDurationDialog;
import app.util.MediaUtils;

public final class TrimButtonListener implements View.OnClickListener {
    public final MixingAddSongSimple activity;

    public TrimButtonListener(final MixingAddSongSimple activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        if (activity.activeTask == null) {
            // A 1500 ms first track gives a negative difference and only the toast; exactly 2000
            // ms is also refused.
            if (activity.firstDuration - 2000L > 0L) {
                activity.pausePlayback();
                final TrimDurationDialog trimDurationDialog = new TrimDurationDialog(new LeftTrimProgressListener(activity));
                // The range is built from mainStart, secondEnd less the same 2000 ms margin, and
                // secondStart.
                trimDurationDialog.setTimeRange(activity.mainStart,
                        activity.secondEnd - 2000L,
                        activity.secondStart,
                        true,
                        trimDurationDialog);
                final androidx.fragment.app.FragmentTransaction transaction =
                        MediaUtils.prepareFragmentTransaction(activity, "Trim");
                // If no transaction is returned, the dialog is not shown, although playback has
                // already been paused.
                if (transaction != null) {
                    // The dialog is not cancelable, so a back press or an outside touch does not
                    // close it.
                    trimDurationDialog.setCancelable(false);
                    trimDurationDialog.title = activity.getString(R.string.end_position);
                    trimDurationDialog.show(transaction, "Time");
                }
            } else
                StringHelper.showToast(activity, R.string.trim_audio_time_too_low, activity, 0);
        }
    }
}
