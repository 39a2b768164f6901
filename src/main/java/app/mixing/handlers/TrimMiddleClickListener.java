/*
 * Checks the guards, pauses playback, then shows a non-cancelable TrimDurationDialog whose
 * TrimMiddleCallback writes the chosen time into thirdEnd.
 */
package app.mixing.handlers;

import android.view.View;

import com.welronor.bravevel.mixing.mixinghelper.MixingAddSongSimple;
import com.ob.audip.R;

import app.text.StringHelper;
import app.trim.listeners.TrimDurationDialog;
import app.util.MediaUtils;

// Opens the trim dialog for the end of the second range.
// Refuses when the audio is not longer than 2 seconds.
public final class TrimMiddleClickListener implements View.OnClickListener {
    public final MixingAddSongSimple activity;

    public TrimMiddleClickListener(MixingAddSongSimple activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MixingAddSongSimple host = activity;
        if (host.activeTask == null) {
            // The gate tests firstDuration, not this range: 2000 ms or less shows the too-short
            // toast, while for example 2001 ms passes.
            if (host.firstDuration - 2000L > 0L) {
                host.pausePlayback();

                TrimDurationDialog.DurationSetListener listener = new TrimMiddleCallback(host);
                TrimDurationDialog dialog = new TrimDurationDialog(listener);
                // Choices run from 2 s after thirdStart to mainEnd, opening at the current
                // thirdEnd; for example, thirdStart 5000 and mainEnd 30000 allow 7000 to 30000 ms.
                dialog.setTimeRange(host.thirdStart + 2000L, host.mainEnd, host.thirdEnd, true, dialog);

                androidx.fragment.app.FragmentTransaction transaction = MediaUtils.prepareFragmentTransaction(host, "Trim");
                // If no transaction can be prepared the dialog is not shown, though playback has
                // already been paused.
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
