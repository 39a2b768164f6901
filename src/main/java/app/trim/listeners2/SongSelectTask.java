/*
 * Refreshes the drawer list of edit history entries, then switches the editor to the entry at
 * currentIndex. The drawer adapter is built on the first run and only notified and scrolled on
 * later runs. After a finishing check, it updates the TEMP indicator and then loads the wave. It
 * either passes the stored soundFile to onSoundFileReady, or shows a progress dialog and starts
 * CreateWaveTask with a ProgressListener on a new thread.
 */
package app.trim.listeners2;

import androidx.recyclerview.widget.DividerItemDecoration;

import timber.log.Timber;

import android.view.View;

import com.welronor.bravevel.helper.WrapContentLinearLayoutManager;
import com.welronor.bravevel.trim_new.TrimActivitySingleWave;
import com.ob.audip.R;

import app.util2.DialogUtils;
/**
 * Runnable that refreshes the song drawer and loads the waveform for the entry at currentIndex,
 * reusing a cached sound file when one exists.
 */
public final class SongSelectTask implements Runnable {
    public final TrimActivitySingleWave activity;

    public SongSelectTask(TrimActivitySingleWave activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        TrimActivitySingleWave activity = this.activity;
        // The first call builds the adapter over editHistory and wires up the RecyclerView. Later
        // calls reuse both, so drawerAdapter and drawerRecyclerView are always set together.
        if (activity.drawerAdapter == null) {
            activity.drawerAdapter = new TrimStackAdapter(activity.editHistory, activity, activity);
            activity.drawerRecyclerView = activity.findViewById(R.id.drawerRecyclerView);
            activity.drawerRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(activity));
            activity.drawerRecyclerView.addItemDecoration(new DividerItemDecoration(activity, 1));
            activity.drawerRecyclerView.setAdapter(activity.drawerAdapter);
        } else {
            activity.drawerAdapter.notifyDataSetChanged();
            activity.drawerRecyclerView.scrollToPosition(activity.currentIndex);
        }

        // The drawer is refreshed even when the activity is closing, but no loading starts after
        // this point.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        Runtime.getRuntime().gc();
        Timber.d("songSelected " + activity.currentIndex, new Object[0]);

        // While tempIndicatorLocked is set, the indicator is left as it is. Otherwise it is shown
        // and animated only for paths containing "TEMP", and hidden with its animation cleared for
        // all other paths.
        if (!activity.tempIndicatorLocked) {
            if (!activity.editHistory.get(activity.currentIndex).song.getPath().contains("TEMP")) {
                activity.tempIndicator.clearAnimation();
                activity.tempIndicator.setVisibility(View.GONE);
            } else {
                activity.tempIndicator.setVisibility(View.VISIBLE);
                activity.tempIndicator.startAnimation(activity.tempIndicatorAnimation);
            }
        }
        // A decoded soundFile on the list entry skips re-decoding; waveReady is set only
        // after onSoundFileReady returns.
        if (activity.editHistory.get(activity.currentIndex).soundFile != null) {
            Timber.d("Retrace Audio ");
            activity.soundFile = activity.editHistory.get(activity.currentIndex).soundFile;
            activity.onSoundFileReady();
            activity.waveReady = true;
        } else {
            // The progress dialog is stored on the activity so the decoding side can find and
            // dismiss it later.
            activity.progressDialog = DialogUtils.showProgressDialog(activity, activity.getString(R.string.process));
            final ProgressListener listener = new ProgressListener(activity);
            new Thread(new CreateWaveTask(activity, listener)).start();
        }
    }
}
