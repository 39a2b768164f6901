/*
 * Opens a time-entry dialog for the end position, whose result goes to TrimLeftProgressListener,
 * when the first track is long enough; otherwise it shows a toast.
 */
package app.mixing.handlers;

import android.view.View;
import android.widget.Toast;

import com.welronor.bravevel.mixing.mixinghelper.MixingAddSongSimple;
import com.ob.audip.R;

import app.trim.listeners.TrimDurationDialog;
import app.util.MediaUtils;

public final class TrimClickListener implements android.view.View.OnClickListener {
    public final MixingAddSongSimple mixing;

    public TrimClickListener(MixingAddSongSimple mixing) {
        this.mixing = mixing;
    }

    @Override
    public final void onClick(View v) {
        // The click does nothing while activeTask is set or when the launching intent carries the
        // TRIM_FEATURE extra.
        if (mixing.activeTask != null) {
        } else if (mixing.getIntent().hasExtra("TRIM_FEATURE")) {
        } else if (mixing.firstDuration - 2000 > 0) {
            TrimDurationDialog td = new TrimDurationDialog(new TrimLeftProgressListener(mixing));
            // The selectable maximum is reduced by 2000 ms; for example, with mainEnd 10000 the
            // upper limit is 8000.
            td.setTimeRange(0, mixing.mainEnd - 2000, mixing.mainStart, true, td);
            androidx.fragment.app.FragmentTransaction ft = MediaUtils.prepareFragmentTransaction(mixing, "Trim");
            // When no fragment transaction can be prepared, the dialog is built but never shown.
            if (ft != null) {
                // Not cancelable, so the back key or a touch outside the dialog does not dismiss
                // it.
                td.setCancelable(false);
                td.title = mixing.getString(R.string.end_position);
                td.show(ft, "Time");
            }
        } else
            Toast.makeText(mixing, mixing.getString(R.string.trim_audio_time_too_low), Toast.LENGTH_SHORT).show();
    }
}
