/*
 * Handles a click on the merge button in the stack header. With at least two songs selected, it
 * leaves merge mode, stops playback and closes the drawer. It then shows the progress dialog and
 * starts FFmpegMerge on the selected songs. Otherwise it shows a toast that a single song can't be
 * merged.
 */
package app.trim.listeners;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;

import com.welronor.bravevel.pojo.Song;
import com.welronor.bravevel.trim.TrimActivityDoubleWave;
import com.ob.audip.R;

import java.util.ArrayList;

public final class MergeClickListener implements View.OnClickListener {

    public final SongStackAdapter.StackViewHolder holder;

    public MergeClickListener(SongStackAdapter.StackViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        SongStackAdapter.StackViewHolder h = holder;
        // At least two songs must be selected; one or zero only shows the toast.
        if (h.adapter.selectedSongs.size() > 1) {
            // No rebind is requested here, so rows keep their merge ticks until the adapter next
            // binds them.
            h.adapter.mergeMode = false;
            TrimActivityDoubleWave trimActivityDoubleWave = (TrimActivityDoubleWave) h.adapter.listener;
            final ArrayList<Song> selectedSongs = h.adapter.selectedSongs;
            // Playback stops before the merge task starts.
            trimActivityDoubleWave.stopPlayback();

            final DrawerLayout drawer = trimActivityDoubleWave.findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(Gravity.START))
                drawer.closeDrawer(Gravity.START);

            trimActivityDoubleWave.showProgressDialog();

            new TrimActivityDoubleWave.FFmpegMerge(trimActivityDoubleWave, selectedSongs).execute(new String[0]);
        } else
            Toast.makeText(h.adapter.activity, h.adapter.activity.getString(R.string.can_not_merge_single_song), Toast.LENGTH_SHORT).show();
    }
}
