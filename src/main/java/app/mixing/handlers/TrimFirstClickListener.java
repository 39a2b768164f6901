package app.mixing.handlers;

import android.view.View;

import com.welronor.bravevel.mixing.mixinghelper.MixingAddSongSimple;
import com.ob.audip.R;

import app.text.StringHelper;
import app.trim.listeners.TrimDurationDialog;
import app.util.MediaUtils;

// Opens the trim dialog for the start of the first range.
// Refuses when the audio is not longer than 2 seconds.
public final class TrimFirstClickListener implements View.OnClickListener {
    public final MixingAddSongSimple activity;

    public TrimFirstClickListener(MixingAddSongSimple activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MixingAddSongSimple host = activity;
        if (host.activeTask == null) {
            if (host.firstDuration - 2000L > 0L) {
                host.pausePlayback();

                TrimDurationDialog.DurationSetListener listener = new TrimFirstCallback(host);
                TrimDurationDialog dialog = new TrimDurationDialog(listener);
                // The start may be chosen from mainStart up to 2 seconds before secondEnd, starting
                // at secondStart.
                dialog.setTimeRange(host.mainStart, host.secondEnd - 2000L, host.secondStart, true, dialog);

                androidx.fragment.app.FragmentTransaction transaction = MediaUtils.prepareFragmentTransaction(host, "Trim");
                // No dialog is shown when no transaction could be prepared.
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
